/*
 * Settings for four flash reminders: call, SMS, WeChat and QQ. They are kept as boolean
 * preferences, indexed 0 to 3 across LIGHT_KEYS, PERMISSION_TYPES and PERMISSIONS. A tap on a
 * reminder either asks for its missing permissions through a dialog or flips its flag, and
 * showState then redraws the labels and the WeChat lock. WeChat needs VIP or an unlock earned
 * through a reward video, and unlocking switches it on and plays the reward overlay. Message 0,
 * the purchase notice, hides the ad frame and clears the lock.
 */
package com.raldator.ringtones2021_android.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fadai.particlesmasher.ParticleSmasher;
import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.raldator.ringtones2021_android.util.OnClickCallBack;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.base.BaseFragment;

/**
 * 闪光提醒: call, SMS, WeChat and QQ flash reminders. WeChat is for VIPs or unlocked by a reward.
 */
public class LightingFragment extends BaseFragment {

    @BindView(R.id.ftl_ad)
    public FrameLayout ftl_ad;
    @BindView(R.id.tv_open_light)
    public TextView tv_open_light;
    @BindView(R.id.tv_open_light_two)
    public TextView tv_open_light_two;
    @BindView(R.id.rtl_weixin_light)
    public RelativeLayout rtl_weixin_light;
    @BindView(R.id.tv_open_light_three)
    public TextView tv_open_light_three;
    @BindView(R.id.rtl_qq_light)
    public RelativeLayout rtl_qq_light;
    @BindView(R.id.tv_open_light_four)
    public TextView tv_open_light_four;
    @BindView(R.id.iv_light_vip)
    public ImageView iv_light_vip;
    @BindView(R.id.iv_close_lighting)
    public ImageView iv_close_lighting;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    /**
     * Preference keys of the four reminders, their permission dialog types and the runtime
     * permissions each dialog's text names.
     */
    public static final String[] LIGHT_KEYS = {"isCallLight", "isSmsLight", "isWeixinLight", "isQQLight"};
    /**
     * Each type also serves as the request code passed to requestPermissions.
     */
    public static final int[] PERMISSION_TYPES = {3, 4, 5, 6};
    public static final String[][] PERMISSIONS = {
            {Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE},
            {Manifest.permission.CAMERA, Manifest.permission.RECEIVE_SMS},
            {Manifest.permission.CAMERA},
            {Manifest.permission.CAMERA}
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lighting;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // VIP users never see the ad frame; others see it until message 0 arrives.
        if (PreferenceUtil.getBoolean("isPro", false)) {
            ftl_ad.setVisibility(View.GONE);
        }
        showState();
        // The WeChat and QQ taps land on their whole rows, while the call and SMS taps land on the
        // label itself.
        setOnClickListeners(new int[]{R.id.tv_open_light, R.id.tv_open_light_two, R.id.rtl_weixin_light, R.id.rtl_qq_light, R.id.iv_close_lighting}, view -> {
            if (isFastClick()) return;
            switch (view.getId()) {
                // Indices follow LIGHT_KEYS: 0 is call, 1 is SMS, 2 is WeChat and 3 is QQ.
                case R.id.tv_open_light:
                    switchLight(0);
                    break;
                case R.id.tv_open_light_two:
                    switchLight(1);
                    break;
                case R.id.rtl_weixin_light:
                    // A locked WeChat row goes to the reward video dialog, with unlockWeixinLight
                    // as the callback that turns the reminder on.
                    if (isWeixinLocked()) {
                        DialogUtil.showRewardVideoAd((BaseActivity) requireActivity(), this::unlockWeixinLight);
                    } else {
                        switchLight(2);
                    }
                    break;
                case R.id.rtl_qq_light:
                    switchLight(3);
                    break;
                case R.id.iv_close_lighting:
                    // Turns all four reminders off but keeps isWeixinLightUnlock, so WeChat stays
                    // unlocked afterwards.
                    for (String key : LIGHT_KEYS) {
                        PreferenceUtil.put(key, false);
                    }
                    showState();
                    break;
            }
        });
        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent messageEvent) {
                // Messages other than 0 are ignored here.
                if (messageEvent.getMessage() == 0) {
                    ftl_ad.setVisibility(View.GONE);
                    showState();
                }
            }
        });
    }

    /**
     * The guide's reward is already earned, so the WeChat reminder unlocks at once.
     */
    public void onTabShown() {
        unlockWeixinLight();
    }

    public boolean isWeixinLocked() {
        // Locked only when the user is neither VIP nor has unlocked it; either flag alone opens
        // it.
        return !PreferenceUtil.getBoolean("isPro", false) && !PreferenceUtil.getBoolean("isWeixinLightUnlock", false);
    }

    /**
     * Missing permissions are asked for through the reminder's dialog; otherwise it toggles.
     */
    public final void switchLight(int index) {
        // The index picks the matching row of all three arrays. Index 1 (SMS) needs CAMERA and
        // RECEIVE_SMS, shows dialog type 4 and requests with code 4.
        if (!hasPermissions(PERMISSIONS[index])) {
            DialogUtil.setPermission((BaseActivity) requireActivity(), PERMISSION_TYPES[index], new OnClickCallBack() {
                @Override
                public void OnConfirm() {
                    // The result goes to the activity under that request code. The flag is left
                    // unchanged, so the user must tap again to switch the reminder on.
                    ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS[index], PERMISSION_TYPES[index]);
                }

                @Override
                public void OnRejection() {
                }
            });
            return;
        }
        // Each tap flips the stored value, for example from false to true, and the labels then
        // follow it.
        PreferenceUtil.put(LIGHT_KEYS[index], !PreferenceUtil.getBoolean(LIGHT_KEYS[index], false));
        showState();
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Any single missing permission makes the reminder ask again.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void unlockWeixinLight() {
        // The unlock flag makes isWeixinLocked false from now on, so showState hides the lock
        // icon.
        PreferenceUtil.put("isWeixinLightUnlock", true);
        PreferenceUtil.put("isWeixinLight", true);
        showState();
        showOverTipsAnimation();
    }

    public final void showState() {
        // The label order matches LIGHT_KEYS, so label i shows the state of key i.
        TextView[] labels = {tv_open_light, tv_open_light_two, tv_open_light_three, tv_open_light_four};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setText(PreferenceUtil.getBoolean(LIGHT_KEYS[i], false) ? "已开启" : "开启");
        }
        // The lock icon follows the same rule that the tap handler uses.
        iv_light_vip.setVisibility(isWeixinLocked() ? View.VISIBLE : View.GONE);
    }

    /**
     * The unlock overlay, as VideoPreviewActivity plays it: scale in, a particle burst, then the
     * tips are smashed and the overlay hides after 2100 ms.
     */
    public final void showOverTipsAnimation() {
        // The overlay is made visible first, so the animations run on views that are shown.
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Scales the tips from 30% to full size on both axes over 500 ms.
        animatorSet.play(ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f).setDuration(500))
                .with(ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f).setDuration(500));
        animatorSet.start();
        f.r.a.d_2 particleSystem = new f.r.a.d_2(requireActivity(), 130, R.drawable.circle_white_8, 450L);
        particleSystem.c(0.2f, 0.35f);
        particleSystem.b(0.8f, 1.3f);
        particleSystem.a(0.0001f, 90);
        particleSystem.a(90f, 180f);
        particleSystem.a(200L, new AccelerateInterpolator());
        particleSystem.b(iv_tips, 100);
        // Created now, so both delayed steps use the same instance.
        ParticleSmasher particleSmasher = new ParticleSmasher(requireActivity());
        // Timeline: the overlay appears and scales in at 0 ms, the tips are smashed at 1000 ms,
        // and the overlay hides at 2100 ms, long after the 500 ms scale-in has ended.
        new Handler().postDelayed(() -> {
            // Views are nulled on unbind, so the smash is skipped once the view is gone.
            if (cl_show_ad_over_tips == null) return;
            particleSmasher.d(ll_tips).d();
        }, 1000);
        new Handler().postDelayed(() -> {
            if (cl_show_ad_over_tips == null) return;
            particleSmasher.c(ll_tips);
            cl_show_ad_over_tips.setVisibility(View.GONE);
        }, 2100);
    }
}
