/*
 * Runnable that closes the preview tips of one PreviewTipsHolder. It hands ll_tips to
 * particleSmasher.c when a smasher exists, hides the ad-over-tips layout and clears the tips
 * animation when that layout exists, and always ends by calling setAsCallShow.
 */
package app.ringtones;

import android.view.View;

import com.raldator.ringtones2021_android.VideoPreviewActivity;

public class TipsRunnable implements Runnable {
    public final VideoPreviewActivity.PreviewTipsHolder owner;

    public TipsRunnable(VideoPreviewActivity.PreviewTipsHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.particleSmasher != null) {
            owner.activity.particleSmasher.c(owner.activity.ll_tips);
        }
        if (owner.activity.cl_show_ad_over_tips != null) {
            owner.activity.cl_show_ad_over_tips.setVisibility(View.GONE);
            owner.activity.ll_tips.clearAnimation();
        }
        owner.activity.setAsCallShow();
    }
}
