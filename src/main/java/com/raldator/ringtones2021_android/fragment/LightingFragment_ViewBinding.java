/*
 * Binds twelve views of a LightingFragment's layout into its public fields, and clears them again.
 * The constructor looks up each view by its resource id in the given source view and assigns it to
 * the matching field on the target. A view that is absent or of the wrong type makes construction
 * fail. unbind nulls the same fields and the stored target, so it may run only once; a second call
 * throws.
 */
package com.raldator.ringtones2021_android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v0q57.d5x.ahlra.R;

public class LightingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; unbind sets it to null, and that null is how a
   * repeat unbind is detected.
   */
  public LightingFragment target;

  @UiThread
  public LightingFragment_ViewBinding(LightingFragment target, View source) {
    this.target = target;

    // The description string goes into the error raised when the id is missing or the view has
    // another type, so it names the field being filled.
    target.ftl_ad = Utils.findRequiredViewAsType(source, R.id.ftl_ad, "field 'ftl_ad'", FrameLayout.class);
    target.tv_open_light = Utils.findRequiredViewAsType(source, R.id.tv_open_light, "field 'tv_open_light'", TextView.class);
    target.tv_open_light_two = Utils.findRequiredViewAsType(source, R.id.tv_open_light_two, "field 'tv_open_light_two'", TextView.class);
    target.rtl_weixin_light = Utils.findRequiredViewAsType(source, R.id.rtl_weixin_light, "field 'rtl_weixin_light'", RelativeLayout.class);
    target.tv_open_light_three = Utils.findRequiredViewAsType(source, R.id.tv_open_light_three, "field 'tv_open_light_three'", TextView.class);
    target.rtl_qq_light = Utils.findRequiredViewAsType(source, R.id.rtl_qq_light, "field 'rtl_qq_light'", RelativeLayout.class);
    target.tv_open_light_four = Utils.findRequiredViewAsType(source, R.id.tv_open_light_four, "field 'tv_open_light_four'", TextView.class);
    target.iv_light_vip = Utils.findRequiredViewAsType(source, R.id.iv_light_vip, "field 'iv_light_vip'", ImageView.class);
    target.iv_close_lighting = Utils.findRequiredViewAsType(source, R.id.iv_close_lighting, "field 'iv_close_lighting'", ImageView.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightingFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call sees the bindings as gone.
    this.target = null;

    // Nulling each field drops the fragment's references to views of the layout that was bound.
    target.ftl_ad = null;
    target.tv_open_light = null;
    target.tv_open_light_two = null;
    target.rtl_weixin_light = null;
    target.tv_open_light_three = null;
    target.rtl_qq_light = null;
    target.tv_open_light_four = null;
    target.iv_light_vip = null;
    target.iv_close_lighting = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
  }
}
