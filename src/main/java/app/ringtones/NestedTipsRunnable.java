/*
 * Runnable that closes the preview tips for a nested tips holder, reaching the activity through
 * owner.holder.activity. It passes ll_tips to particleSmasher.c when a smasher exists, hides the
 * ad-over-tips layout and clears the tips animation when that layout exists, and then calls
 * setAsCallShow.
 */
package app.ringtones;

import android.view.View;

import com.raldator.ringtones2021_android.VideoPreviewActivity;

public class NestedTipsRunnable implements Runnable {
    public final VideoPreviewActivity.PreviewTipsHolder.NestedPreviewTipsHolder owner;

    public NestedTipsRunnable(VideoPreviewActivity.PreviewTipsHolder.NestedPreviewTipsHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.holder.activity.particleSmasher != null) {
            owner.holder.activity.particleSmasher.c(owner.holder.activity.ll_tips);
        }
        if (owner.holder.activity.cl_show_ad_over_tips != null) {
            owner.holder.activity.cl_show_ad_over_tips.setVisibility(View.GONE);
            owner.holder.activity.ll_tips.clearAnimation();
        }
        owner.holder.activity.setAsCallShow();
    }
}
