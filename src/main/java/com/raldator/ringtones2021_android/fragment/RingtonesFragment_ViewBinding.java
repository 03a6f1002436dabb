/*
 * Fills a RingtonesFragment's list, vibrate switch and ad container fields from the inflated
 * layout, and nulls them on unbind. A missing id or wrong view type fails at construction. A
 * second unbind throws IllegalStateException.
 */
package com.raldator.ringtones2021_android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v0q57.d5x.ahlra.R;

public class RingtonesFragment_ViewBinding implements Unbinder {
  public RingtonesFragment target;

  @UiThread
  public RingtonesFragment_ViewBinding(RingtonesFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.switch_shock = Utils.findRequiredViewAsType(source, R.id.switch_shock, "field 'switch_shock'", Switch.class);
    target.ftl_ad_ringtone = Utils.findRequiredViewAsType(source, R.id.ftl_ad_ringtone, "field 'ftl_ad_ringtone'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingtonesFragment target = this.target;
    // The target is nulled before the fields, so any later unbind call sees it as already cleared
    // and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.switch_shock = null;
    target.ftl_ad_ringtone = null;
  }
}
