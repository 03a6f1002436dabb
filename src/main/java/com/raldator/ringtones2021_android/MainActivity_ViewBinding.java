/*
 * Butter Knife binder for MainActivity. The constructor finds the four tab labels and the flt_main
 * container in the source view and assigns them to the activity's public fields.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, so a layout without
 * one of these IDs fails at bind time. unbind nulls the same five fields.
 */
package com.raldator.ringtones2021_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v0q57.d5x.ahlra.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Binding happens before initData runs showFragment, which sets colors and icons on these
        // tab labels.
        target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
        target.tv_ringtone = Utils.findRequiredViewAsType(source, R.id.tv_ringtone, "field 'tv_ringtone'", TextView.class);
        target.tv_dazzle = Utils.findRequiredViewAsType(source, R.id.tv_dazzle, "field 'tv_dazzle'", TextView.class);
        target.tv_lighting = Utils.findRequiredViewAsType(source, R.id.tv_lighting, "field 'tv_lighting'", TextView.class);
        target.flt_main = Utils.findRequiredViewAsType(source, R.id.flt_main, "field 'flt_main'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind fails here instead of
        // writing to a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_video = null;
        target.tv_ringtone = null;
        target.tv_dazzle = null;
        target.tv_lighting = null;
        target.flt_main = null;
    }
}
