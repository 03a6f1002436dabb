/*
 * Plays a chosen video full screen on a loop and, when the set button is pressed, applies it as
 * the call-show video, either directly or after a rewarded ad. The set click first walks through
 * ringtone permission checks, then decides from preference flags whether an ad is needed; the
 * first ad is preceded by a tips dialog held for 2500 ms. showRewardAd runs a four-second timeout
 * alongside the ad request, and either the ad's close callback or a second timeout hands control
 * to a reward callback that plays showOverTipsAnimation and posts a delayed runnable.
 * setAsCallShow stores the video and thumb, posts message 5 and closes the screen.
 */
package com.raldator.ringtones2021_android;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.permission.PermissionActivity;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.OnClickCallBack;
import com.raldator.ringtones2021_android.util.RewardCallBack;
import com.raldator.ringtones2021_android.view.CustomVideoView;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.fadai.particlesmasher.ParticleSmasher;
import com.umeng.analytics.MobclickAgent;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.NestedTipsRunnable;
import app.ringtones.TipsRunnable;
import app.ringtones.callshow.CallShowManager;
import app.ringtones.callshow.CallShowVideoUtil;
import app.ringtones.callshow.UriResolver;
import app.ringtones.helper.RingtoneHelper;
import f.c.a.a.p;

import java.util.HashMap;

import m.a.a.d_2;
import m.a.a.f_2;

public class VideoPreviewActivity extends BaseActivity {

    /**
     * Bound by VideoPreviewActivity_ViewBinding through findRequiredViewAsType, so a layout
     * missing any of these five ids fails when binding.
     */
    @BindView(R.id.video_view)
    public CustomVideoView mVideoView;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.tv_set)
    public TextView tv_set;

    /**
     * Set from the "path" extra in initData and passed to both call-show setters in setAsCallShow.
     */
    public String videoPath;
    /**
     * The "thumb" extra when given, else "unknown"; onActivityResult with request code 0 and
     * data replaces it.
     */
    public String thumbSource = "unknown";
    /**
     * The 4000 ms wait started by showRewardAd; it is cancelled once the ad reports it is shown,
     * and in onDestroy.
     */
    public CountDownTimer rewardTimer;
    /**
     * Reset to false before each ad request and set true in onShowRewardVideo; onCloseRewardVideo
     * runs the reward callback only when it is true.
     */
    public boolean rewardShown;
    /**
     * Holds 0 or 1 and counts timed-out waits: a timeout at 0 shows try-again and moves to 1, and
     * a timeout at 1 runs the reward callback and moves back to 0.
     */
    public int rewardStatus = 0;
    /**
     * Set when the tips layer is built; its animation is cleared when that layer is dismissed. It
     * stays null until showTips has built a layer.
     */
    public ImageView rotateImage;
    /**
     * Created in the reward callback just before showOverTipsAnimation; the smash step there is
     * skipped while it is null.
     */
    public ParticleSmasher particleSmasher;
    /**
     * The dialog handed to the view callback in showTips, checked by the delayed runnable before
     * showRewardAd.
     */
    public d_2 tipsDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    /**
     * Puts the path and thumb extras under the keys initData reads; a null thumb leaves
     * thumbSource at "unknown".
     */
    public static void start(Context context, String path, String thumb) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("thumb", thumb);
        context.startActivity(intent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Click listeners are registered before the window goes full screen and the video is
        // loaded.
        initClickListeners();
        //沉浸式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoPath = getIntent().getStringExtra("path");
        String thumbPath = getIntent().getStringExtra("thumb");
        if (thumbPath != null) thumbSource = thumbPath;
        // Playback starts and looping is turned on once the player is prepared, so the video
        // repeats until the screen closes.
        mVideoView.setOnPreparedListener(mp -> {
            mp.start();
            mp.setLooping(true);

        });

        mVideoView.setVideoPath(videoPath);
        mVideoView.start();

    }

    /**
     * Returns early, with no callback, when there is no network. Otherwise the wait dialog and a
     * 4000 ms timer run alongside the ad request, and whichever path ends first decides the
     * outcome.
     */
    public final void showRewardAd(RewardCallBack callBack) {
        if (!isNetworkAvailable(this)) {
            p.b("网络未连接，请连接网络！");
            return;
        }
        showWaitDialog();

        // 计时器代码
        rewardTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                // Logs whole seconds left; integer division truncates, so a tick at 3999 ms logs
                // 3.
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissWaitDialog();

                // Reached only if onShowRewardVideo did not cancel the timer. Trace: a first
                // timeout with status 0 shows try-again and sets 1; the next request that also
                // times out finds 1, resets it to 0 and runs the reward callback without an ad.
                if (rewardStatus == 1) {
                    rewardStatus = 0;
                    callBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(VideoPreviewActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    rewardStatus = 1;
                }
            }
        };
        rewardTimer.start();

        // Cleared before each request so that onCloseRewardVideo runs the reward callback only
        // after onShowRewardVideo has fired.
        rewardShown = false;
        BFYAdMethod.showRewardVideoAd(VideoPreviewActivity.this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {

            @Override
            public void onShowRewardVideo(boolean isShow) {
                rewardShown = true;
                trackEvent("003_.1.0.0_ad2");
                // Cancelling the timer here keeps onFinish, with its try-again or fallback reward,
                // from running once the ad is on screen; the UI work is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardTimer.cancel();
                        dismissWaitDialog();

                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean isClick) {
                if (rewardShown) {
                    callBack.onRewardSuccessShow();
                }
            }

            @Override
            public void onErrorRewardVideo(boolean isError, String serviceName, int bfyError, boolean isNetwork) {
                if (isError){
                    HashMap<String, String> eventMap = new HashMap<>();
                    // The event key depends on the ad service: "tt" maps to "chuanshanjia" and any
                    // other name to "youlianghui", with the error code as text, so serviceName
                    // "tt" with bfyError 5 sends {chuanshanjia=5}.
                    eventMap.put(serviceName.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(bfyError));
                    MobclickAgent.onEvent(VideoPreviewActivity.this, "001_ad_error", eventMap);
                }
            }

            @Override
            public void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

            }
        });
    }

    /**
     * Builds a layer from R.layout.dialog_ad_tips. Its view callback records the dialog in
     * tipsDialog, writes msg into tv_message and spins iv_rote with a fill-after rotation, and its
     * dismissed callback stops that rotation.
     */
    public final void showTips(String msg) {
        d_2 layer = d_2.a(this);
        layer.b(R.layout.dialog_ad_tips);
        layer.b(false);
        layer.a(false);
        layer.a(new f_2.p() {
            @Override
            public void onDismissing(d_2 dialog) {

            }

            @Override
            public void onDismissed(d_2 dialog) {
                // Guards against a dismissal that comes before the view callback has assigned
                // rotateImage.
                if (rotateImage != null) {
                    rotateImage.clearAnimation();
                }
            }
        });


        layer.a(new f_2.n_2() {
            @Override
            public void a(d_2 dialog) {
                tipsDialog = dialog;
                rotateImage = (ImageView) dialog.c(R.id.iv_rote);
                TextView mTvText = (TextView) dialog.c(R.id.tv_message);
                mTvText.setText(msg);
                Animation animation = AnimationUtils.loadAnimation(VideoPreviewActivity.this, R.anim.anim_rotate);
                animation.setFillAfter(true);
                rotateImage.startAnimation(animation);
            }
        });
        layer.c();
    }

    /**
     * Only rtl_set and iv_back are wired, and isFastClick filters repeated taps before either
     * branch.
     */
    public final void initClickListeners() {
        setOnClickListeners(new int[]{R.id.rtl_set, R.id.iv_back}, new PreviewTipsHolder() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.rtl_set:
                        // Checks run in order: missing permissions open PermissionActivity, a
                        // missing right to set ringtones opens dialog 11 whose confirm requests
                        // it, and only when both pass does the set flow go on.
                        if (!RingtoneHelper.getInstance().hasPermissions(VideoPreviewActivity.this)) {
                            PermissionActivity.start(VideoPreviewActivity.this);
                        } else if (!RingtoneHelper.getInstance().canSetRingtone(VideoPreviewActivity.this)) {
                            DialogUtil.setPermission(VideoPreviewActivity.this, 11, new OnClickCallBack() {
                                @Override
                                public void OnRejection() {

                                }

                                @Override
                                public void OnConfirm() {
                                    RingtoneHelper.getInstance().requestSetRingtone(VideoPreviewActivity.this);
                                }
                            });
                        } else {
                            trackEvent("027_.1.0.0_function2");
                            // An ad is required only when ads are on, the app is not in review,
                            // the user is not pro and guide_send_video is false. Otherwise the
                            // else branch resets guide_send_video and sets the call show at once,
                            // so a true guide_send_video skips the ad once.
                            if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false) && !PreferenceUtil.getBoolean("guide_send_video", false)) {
                                trackEvent("002_.1.0.0_ad1");
                                // is_show_ad_frist defaults to true and is cleared right away, so
                                // the tips dialog and its 2500 ms lead-in come only before the
                                // first ad.
                                if (PreferenceUtil.getBoolean("is_show_ad_frist", true)) {
                                    PreferenceUtil.put("is_show_ad_frist", false);
                                    showTips("15~30s的视频结束后立马应用该来电秀");
                                    new Handler().postDelayed(new NestedPreviewTipsHolder() {
                                        @Override
                                        public void run() {
                                            // tipsDialog is null until the layer's view callback
                                            // runs, hence the check after the 2500 ms delay.
                                            if (tipsDialog != null) {
                                                if (tipsDialog.b()) {
                                                    tipsDialog.a();
                                                }
                                            }
                                            // Inside this lambda, this is the
                                            // NestedPreviewTipsHolder instance, so
                                            // NestedTipsRunnable gets the holder chain rather than
                                            // the activity.
                                            showRewardAd(() -> {
                                                trackEvent("004_.1.0.0_ad3");
                                                PreferenceUtil.put("isWeixinLightUnlock", true);
                                                particleSmasher = new ParticleSmasher(VideoPreviewActivity.this);
                                                showOverTipsAnimation();
                                                // The 2100 ms delay leaves room for the over-tips
                                                // animation: 500 ms of scaling plus a 500 ms pause
                                                // puts the smash at about 1000 ms.
                                                new Handler().postDelayed(new NestedTipsRunnable(this), 2100);
                                            });
                                        }
                                    }, 2500);
                                } else {
                                    showRewardAd(() -> {
                                        trackEvent("004_.1.0.0_ad3");
                                        PreferenceUtil.put("isWeixinLightUnlock", true);
                                        particleSmasher = new ParticleSmasher(VideoPreviewActivity.this);
                                        showOverTipsAnimation();
                                        // Here this is the PreviewTipsHolder listener, which
                                        // TipsRunnable uses to reach the activity through its
                                        // activity field.
                                        new Handler().postDelayed(new TipsRunnable(this), 2100);
                                    });
                                }
                            } else {
                                // Clearing the flag sends the next press back through the ad
                                // rules.
                                PreferenceUtil.put("guide_send_video", false);
                                setAsCallShow();
                            }
                        }
                        break;
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        });
    }


    /**
     * The click listener of initClickListeners; TipsRunnable reaches the activity through it.
     */
    public abstract class PreviewTipsHolder implements ViewClickListener {
        /**
         * The captured outer activity, readable by code that holds only the listener instance.
         */
        public final VideoPreviewActivity activity = VideoPreviewActivity.this;

        /**
         * The delayed tips runnable; NestedTipsRunnable reaches the activity through holder.
         */
        public abstract class NestedPreviewTipsHolder implements Runnable {
            /**
             * Link back to the enclosing listener, and through its activity field to the activity.
             */
            public final PreviewTipsHolder holder = PreviewTipsHolder.this;
        }
    }

    /**
     * Stores thumbSource and videoPath as the call show and marks the video choice in
     * VideoOrRingtone. It then posts message 5, which VideoSelectActivity answers by finishing,
     * before closing this screen.
     */
    public final void setAsCallShow() {
        CallShowManager.getInstance().setCallShow(this, thumbSource, videoPath);
        CallShowVideoUtil.setVideo(this, videoPath);
        PreferenceUtil.put("VideoOrRingtone", true);
        p.b("成功设置来电秀！");
        postMessageEvent(5);
        finish();
    }

    /**
     * Shows the overlay and scales ll_tips from 0.3 to full size over 500 ms on both axes. A
     * particle emitter on iv_tips starts 100 ms in, and 500 ms after the scaling ends ll_tips is
     * smashed if the overlay is still visible.
     */
    public final void showOverTipsAnimation() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        scaleAnimationX.setDuration(500);
        scaleAnimationY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimationX).with(scaleAnimationY);
        animatorSet.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed work runs after 100 ms and does nothing if the overlay field is null
                // by then.
                if (null == cl_show_ad_over_tips) return;

                f.r.a.d_2 particleSystem = new f.r.a.d_2(VideoPreviewActivity.this, 130, R.drawable.circle_white_8, 450L);
                particleSystem.c(0.2f, 0.35f);
                particleSystem.b(0.8f, 1.3f);
                particleSystem.a(0.0001f, 90);
                particleSystem.a(90f, 180f);
                particleSystem.a(200L, new AccelerateInterpolator());
                particleSystem.b(iv_tips, 100);
            }
        }, 100);


        // The listener is added after start(), but the 500 ms animation is still running, so
        // onAnimationEnd is still delivered.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks keep the smash from running on a hidden overlay or before
                        // particleSmasher exists.
                        if (null != cl_show_ad_over_tips && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                            if (particleSmasher != null) {
                                //粒子爆炸效果
                                f.i.a.a smash = particleSmasher.d(ll_tips);
                                smash.a(1);
                                smash.a(1.3f);
                                smash.b(6f);
                                smash.d();
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }


        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with a result intent replaces thumbSource, using the URI that the
        // result carries.
        if (requestCode == 0 && data != null) {
            thumbSource = UriResolver.getInstance().resolve(this, data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that RingtoneHelper sees every permission result delivered to this screen.
        RingtoneHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reward wait left by back must not time out on the closed screen.
        if (rewardTimer != null) {
            rewardTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pro icon needs the same conditions as the ad branch of the set click plus a true
        // sendtime. onResume recomputes it each time the screen comes back, for example after
        // PermissionActivity.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && PreferenceUtil.getBoolean("isPro", false) == false && !PreferenceUtil.getBoolean("guide_send_video", false) && PreferenceUtil.getBoolean("sendtime",false)) {
            tv_set.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_video_pro), null, null, null);
        } else {
            tv_set.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }
}
