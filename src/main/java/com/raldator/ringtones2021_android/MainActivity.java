/*
 * Home screen that hosts four tab fragments inside flt_main. The fragments are kept in a list
 * whose index is the tab position: 0 video, 1 ringtones, 2 dazzle, 3 lighting. showFragment hides
 * the current fragment, then shows or adds the target, records currentIndex and repaints the four
 * tab labels. On start, initData also clears leftover dazzle flags, runs an order check, counts
 * launches, and may ask for a score or share. It then checks for updates, and only after that step
 * shows the home pop ad and the guide dialog. A second back press within two seconds closes the
 * app.
 */
package com.raldator.ringtones2021_android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raldator.ringtones2021_android.app.app;
import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.fragment.DazzleFragment;
import com.raldator.ringtones2021_android.fragment.LightingFragment;
import com.raldator.ringtones2021_android.fragment.RingtonesFragment;
import com.raldator.ringtones2021_android.fragment.VideoFragment;
import com.raldator.ringtones2021_android.util.CommonUtil;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.view.FloatingDazzleView;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayListener;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.v0q57.d5x.ahlra.R;

import f.c.a.a.p;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_video)
    public TextView tv_video;
    @BindView(R.id.tv_ringtone)
    public TextView tv_ringtone;
    @BindView(R.id.tv_dazzle)
    public TextView tv_dazzle;
    @BindView(R.id.tv_lighting)
    public TextView tv_lighting;
    @BindView(R.id.flt_main)
    public FrameLayout flt_main;
    /**
     * Kept in fields so createFragments can reuse the instances and openDazzleTab, openLightingTab
     * and markVideoGuideShown can call into them directly.
     */
    public VideoFragment videoFragment;
    public RingtonesFragment ringtonesFragment;
    public DazzleFragment dazzleFragment;
    public LightingFragment lightingFragment;


    public FragmentManager fragmentManager;
    /**
     * Indexed by tab position in the order set by createFragments.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Position of the visible fragment; showFragment hides this one before showing the next.
     */
    public int currentIndex = 0;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * prompt instead of exiting.
     */
    public long lastBackPressTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setBarForWhite();
        // Must run before the tab listeners can fire, since showFragment needs fragments and
        // fragmentManager to be set.
        initFragments();
        initTabListeners();


        // If "is_dazzle_open" was left true, it is reset to false along with "isFirst_dazzle".
        if (PreferenceUtil.getBoolean("is_dazzle_open", false)) {
            PreferenceUtil.put("is_dazzle_open", false);
            PreferenceUtil.put("isFirst_dazzle", false);
        }


        // The price argument comes from the gap count for the stored "data_time" string, which is
        // empty when nothing was stored. The success callback does nothing.
        PayUtil.checkOrderForHome(app.getInstance(), this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(),
                "Ringtone_maker_pro", "\u6765\u7535\u79c0\u6f6e\u6d41\u7248_VIP", CommonUtil.getPrice(CommonUtil.getGapCountTimeTwo(PreferenceUtil.getString("data_time", ""))), true, new PayListener.GetPayResult() {
                    @Override
                    public void onSuccess() {
                    }
                });
        // Incremented on every run of initData. It starts from 0, so the first launch stores 1.
        PreferenceUtil.put("inter_app_times", PreferenceUtil.getInt("inter_app_times", 0) + 1);
        // Only the share result is handled here, by showing the share dialog. Other window types
        // get no follow-up from this callback.
        BFYMethod.showScoreOrShare(this, null, type -> {
            if (type == com.raldator.zh.bafenyilib.util.Enum.ShowActiveWindowType.ShowActiveWindowTypeShare) {
                DialogUtil.set_share(this);
            }
        });

        // The pop ad is shown in only one place per outcome: inside the update dialog's callback
        // when an update exists, or directly when none exists. This keeps it from competing with
        // the update dialog.
        BFYMethod.getUpdateType(true, false, type -> {
            if (type != com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                DialogUtil.set_update(this, type == com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeForceUpdate, true, () -> {
                    showHomePopAd();
                });
            } else {
                showHomePopAd();
            }
        });


        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            BFYAdMethod.MainShowEyeData(this);
        }
    }


    /**
     * The guide dialog is reached only when ads are enabled, review mode is off and the user is
     * not pro. With "PopAd" set to "on", the guide follows the ad's completion or close. With any
     * other value, it is shown at once. When any of the outer checks fails, neither the ad nor the
     * guide is shown.
     */
    public final void showHomePopAd() {
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            if (!PreferenceUtil.getBoolean("isPro", false)) {
                String state = BFYConfig.getOtherParamsForKey("PopAd", "");
                if (state.equals("on")) {
                    BFYAdMethod.showHomePopAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey( "adJson",""), false, BFYConfig.getOtherParamsForKey("PopAd",""), new HomePopAdCallback() {
                        @Override
                        public void onRequestAd() {

                        }

                        @Override
                        public void onShowHomePopAd() {

                        }

                        @Override
                        public void getPopAdSuccess(boolean result) {

                        }

                        @Override
                        public void onCompleteHomePopAd() {
                            DialogUtil.showGuideDialog(MainActivity.this);
                        }

                        @Override
                        public void onClickClose() {
                            DialogUtil.showGuideDialog(MainActivity.this);
                        }
                    });
                } else {
                    DialogUtil.showGuideDialog(MainActivity.this);
                }
            }
        }
    }


    public final void initTabListeners() {
        // Each tab logs its tracking event before switching. The positions passed to showFragment
        // match the order in createFragments.
        setOnClickListeners(new int[]{R.id.tv_video, R.id.tv_ringtone, R.id.tv_dazzle, R.id.tv_lighting}, new ViewClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {

                if (isFastClick()) {

                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_video:
                        trackEvent("026_.1.0.0_function1");
                        showFragment(0);
                        break;
                    case R.id.tv_ringtone:
                        trackEvent("028_.1.0.0_function3");
                        showFragment(1);
                        break;
                    case R.id.tv_dazzle:
                        trackEvent("031_.1.0.0_function6");
                        showFragment(2);
                        break;
                    case R.id.tv_lighting:
                        trackEvent("033_.1.0.0_function8");
                        showFragment(3);
                        break;
                }
            }
        });
    }

    /**
     * commitAllowingStateLoss schedules the transaction instead of running it at once. The 100 ms
     * delay gives the dazzle fragment time to be added and shown before onTabShown is called on
     * the UI thread.
     */
    public void openDazzleTab(){
        trackEvent("031_.1.0.0_function6");
        showFragment(2);
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( dazzleFragment != null) {
                            dazzleFragment.onTabShown();
                        }
                    }
                });
            }
        }, 100);
    }

    /**
     * Same sequence as openDazzleTab, for position 3 and the lighting fragment.
     */
    public void openLightingTab(){
        trackEvent("033_.1.0.0_function8");
        showFragment(3);
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( lightingFragment != null) {
                            lightingFragment.onTabShown();
                        }
                    }
                });
            }
        }, 100);
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragments.get(position);
        // The chosen tab is saved under "position" so it persists beyond this activity instance.
        PreferenceUtil.put("position"  , position);
        if (fragment.isAdded()) {
            transaction.hide(fragments.get(currentIndex)).show(fragment);
        } else {
            transaction.hide(fragments.get(currentIndex)).add(R.id.flt_main, fragment);
        }
        // Event 1 is posted whenever the target is not the ringtones tab, and event 14 whenever it
        // is not the dazzle tab. Switching to tab 0 or 3 therefore posts both.
        if (position != 1) {
            postMessageEvent(1);
        }
        if (position != 2) {
            postMessageEvent(14);
        }

        // commitAllowingStateLoss does not throw after the activity state is saved, but a
        // transaction committed then can be lost on restore.
        transaction.commitAllowingStateLoss();
        currentIndex = position;
        // The selected tab gets the color_5b83ff_100 text and its "on" icon. Every other tab gets
        // color_d4d4d4_100 and its "off" icon.
        tv_video.setTextColor(getResources().getColor(position == 0 ? R.color.color_5b83ff_100 : R.color.color_d4d4d4_100));
        tv_ringtone.setTextColor(getResources().getColor(position == 1 ? R.color.color_5b83ff_100 : R.color.color_d4d4d4_100));
        tv_dazzle.setTextColor(getResources().getColor(position == 2 ? R.color.color_5b83ff_100 : R.color.color_d4d4d4_100));
        tv_lighting.setTextColor(getResources().getColor(position == 3 ? R.color.color_5b83ff_100 : R.color.color_d4d4d4_100));
        tv_video.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(position == 0 ? R.mipmap.icon_video_on : R.mipmap.icon_video_off), null, null);
        tv_ringtone.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(position == 1 ? R.mipmap.icon_ringtone_on : R.mipmap.icon_ringtone_off), null, null);
        tv_dazzle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(position == 2 ? R.mipmap.icon_dazzle_on : R.mipmap.icon_dazzle_off), null, null);
        tv_lighting.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(position == 3 ? R.mipmap.icon_lighting_on : R.mipmap.icon_lighting_off), null, null);
    }

    /**
     * Uses replace with currentIndex, which is 0 here, so the video tab is shown first. This uses
     * plain commit, unlike showFragment.
     */
    public final void initFragments() {
        fragments = createFragments();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flt_main, fragments.get(currentIndex));
        transaction.commit();
    }

    /**
     * Fragment fields that are already set are reused rather than recreated. The add order fixes
     * each tab's position.
     */
    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (videoFragment == null) {
            videoFragment = new VideoFragment();
        }
        if (ringtonesFragment == null) {
            ringtonesFragment = new RingtonesFragment();
        }
        if (dazzleFragment == null) {
            dazzleFragment = new DazzleFragment();
        }
        if (lightingFragment == null) {
            lightingFragment = new LightingFragment();
        }
        fragments.add(videoFragment);
        fragments.add(ringtonesFragment);
        fragments.add(dazzleFragment);
        fragments.add(lightingFragment);
        return fragments;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 posts event 9. Every other result is left to the superclass.
        if (requestCode == 2) {
            postMessageEvent(9);
        }
    }

    /**
     * The flag is saved before the refresh, so refreshGuide sees the guide as already shown.
     */
    public void markVideoGuideShown(){
        PreferenceUtil.put("guide_send_video" , true);
        if (videoFragment != null){
            videoFragment.refreshGuide();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // DazzleFragment keeps this floating view in a static field. It is dismissed here, if
        // present, when the home screen is destroyed.
        FloatingDazzleView floatingDazzleView = DazzleFragment.floatingDazzleView;
        if (floatingDazzleView != null){
            floatingDazzleView.dismiss();
        }
    }

    // A second back press within two seconds closes the app.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with lastBackPressTime 0, a press at 10000 ms shows the prompt and stores
        // 10000. A press at 11500 ms is only 1500 ms later, so the activity finishes. Returning
        // true consumes the back key, and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                p.b("再次点击退出!");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
