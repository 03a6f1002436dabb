/*
 * Robolectric tests for MainActivity's tab switching, double-back exit, start counting and its
 * chain of start-up dialogs: share, update, home pop ad and three guide dialogs with their reward.
 * The test registers itself on EventBus only around the tab test, to collect MessageEvent codes.
 * dialogWith finds dialogs by a view id they hold. Static switches on BFYMethod, BFYConfig and
 * DialogUtil steer which dialogs appear.
 */
package com.raldator.ringtones2021_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends RobolectricBase {

    /**
     * The codes received while registered, in arrival order.
     */
    private final List<Integer> messages = new ArrayList<>();

    @Subscribe
    public void onMessage(MessageEvent event) {
        messages.add(event.getMessage());
    }

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    /** The latest dialog that holds the view, or null when it is not showing. */
    private static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog, and the first one holding the id decides. A
        // dismissed newer copy therefore gives null even if an older showing dialog holds the same
        // id.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).isShowing() ? dialogs.get(i) : null;
            }
        }
        return null;
    }

    private static String guideTitle() {
        // Throws NullPointerException when no showing guide dialog has tv_title.
        return ((TextView) dialogWith(R.id.tv_title).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void watch() {
        tap(dialogWith(R.id.rtl_see).findViewById(R.id.rtl_see));
        // 4200 ms gets past the 4 s ad timeout that the tap starts.
        idle(4200);
    }

    /** A tab tap past the fast-click window (the app reads the real clock, not Robolectric's). */
    private static void tab(View tab) {
        // Zero lies far in the past, so the click guard lets this tap through.
        BaseActivity.lastClickTime = 0;
        tab.performClick();
    }

    private static int color(TextView tab) {
        // 1 when the text colour equals R.color.color_5b83ff_100, the colour the asserts treat as
        // selected; otherwise 0.
        return tab.getCurrentTextColor() == tab.getContext().getColor(R.color.color_5b83ff_100) ? 1 : 0;
    }

    @Test
    public void tabTapsSwitchFragmentsAndIgnoreFastTaps() {
        MainActivity main = launch();
        // At launch only the video fragment exists; the ringtone fragment is added on first use.
        assertTrue(main.videoFragment.isVisible());
        assertFalse(main.ringtonesFragment.isAdded());
        EventBus.getDefault().register(this);
        tab(main.tv_ringtone);
        idle(0);
        assertTrue(main.ringtonesFragment.isVisible());
        assertTrue(main.videoFragment.isHidden());
        // One tab change posts code 14 to EventBus.
        assertEquals(List.of(14), messages);
        tab(main.tv_dazzle);
        // This tap does not go through tab(), so lastClickTime is recent and the tap falls in the
        // fast-click window and is ignored. Dazzle stays visible and lighting is never added.
        main.tv_lighting.performClick();
        idle(0);
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(14, 1), messages);
        assertTrue(main.dazzleFragment.isVisible());
        assertFalse(main.lightingFragment.isAdded());
        // position holds the selected tab index, 2 for dazzle.
        assertEquals(2, PreferenceUtil.getInt("position", -1));
        // One digit per tab, in the order video, ringtone, dazzle, lighting: 0010 means only
        // dazzle is highlighted.
        assertEquals("0010", "" + color(main.tv_video) + color(main.tv_ringtone) + color(main.tv_dazzle) + color(main.tv_lighting));
    }

    @Test
    public void backTwiceWithin2sCloses() {
        MainActivity main = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出!", ShadowToast.getTextOfLatestToast());
        main.lastBackPressTime -= 2100; // the app reads the real clock
        ShadowToast.reset();
        // With the first press shifted 2100 ms back, it lies outside the 2 s window, so this press
        // counts as a new first press and warns again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The third press is within 2 s of the second, so it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachStartCountsAndStaysUnpaid() {
        launch();
        // Two launches count twice in inter_app_times and stay unpaid, so the VIP badge shows.
        MainActivity main = launch();
        assertEquals(2, PreferenceUtil.getInt("inter_app_times", 0));
        assertFalse(PreferenceUtil.getBoolean("isPro", false));
        assertEquals(View.VISIBLE, main.videoFragment.iv_vip.getVisibility());
    }

    @Test
    public void shareAndUpdatePromptsThenHomePop() {
        BFYMethod.activeWindowType = Enum.ShowActiveWindowType.ShowActiveWindowTypeShare;
        BFYMethod.updateType = Enum.ShowUpdateType.ShowUpdateTypeForceUpdate;
        launch();
        assertTrue(dialogWith(R.id.tv_share).isShowing());
        View cancel = dialogWith(R.id.btn_update).findViewById(R.id.iv_cancle);
        // A forced update hides its cancel control, and tapping it keeps the dialog; the guide
        // must not appear behind it.
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        tap(cancel);
        assertTrue(dialogWith(R.id.btn_update).isShowing());
        assertNull(dialogWith(R.id.tv_title));
        // A normal update can be cancelled, after which the first guide dialog appears.
        BFYMethod.updateType = Enum.ShowUpdateType.ShowUpdateTypeUpdate;
        launch();
        tap(dialogWith(R.id.btn_update).findViewById(R.id.iv_cancle));
        assertNull(dialogWith(R.id.btn_update));
        assertEquals("视频来电秀", guideTitle());
    }

    @Test
    public void homePopOnlyWithAdsOnNotInReviewNotVipAndNoPopAd() {
        // Ads are off at launch, then review mode and VIP each block the pop on their own, so no
        // dialog may have been shown at all.
        BFYMethod.showAd = false;
        MainActivity main = launch();
        BFYMethod.showAd = true;
        BFYMethod.review = true;
        main.showHomePopAd();
        BFYMethod.review = false;
        PreferenceUtil.put("isPro", true);
        main.showHomePopAd();
        PreferenceUtil.put("isPro", false);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // The pop ad stand-in has no ad, so the guide follows it at once.
        BFYConfig.otherParams.put("PopAd", "on");
        main.showHomePopAd();
        assertEquals("视频来电秀", guideTitle());
        BFYConfig.otherParams.put("PopAd", "off");
        // With PopAd off, successive calls rotate through the video, dazzle and weixin guides.
        main.showHomePopAd();
        assertEquals("炫彩屏幕边界", guideTitle());
        main.showHomePopAd();
        assertEquals("微信消息闪光提醒", guideTitle());
        // Once the weixin row is unlocked and show_send_type is 1, the rotation goes back to the
        // video guide.
        PreferenceUtil.put("isWeixinLightUnlock", true);
        PreferenceUtil.put("show_send_type", 1);
        main.showHomePopAd();
        assertEquals("视频来电秀", guideTitle());
    }

    @Test
    public void watchingVideoGuideRetriesOnceThenMarksGuide() {
        MainActivity main = launch();
        View hint = main.videoFragment.getView().findViewById(R.id.tv_guide);
        // The hint stays hidden until the video guide's reward succeeds.
        assertEquals(View.GONE, hint.getVisibility());
        // First watch: with no ad there is only the retry toast, and the flag stays unset.
        watch();
        assertEquals(main.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtil.getBoolean("guide_send_video", false));
        // The second watch closes the guide, stores guide_send_video and reveals the hint.
        watch();
        assertNull(dialogWith(R.id.rtl_see));
        assertTrue(PreferenceUtil.getBoolean("guide_send_video", false));
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void watchingDazzleAndLightingGuidesOpensTheirTabs() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceUtil.put("show_send_type", 0);
        MainActivity main = launch();
        // With mAdError preset to 1, a single watch is expected to succeed, where the video test
        // needed two.
        DialogUtil.mAdError = 1;
        watch();
        assertTrue(main.dazzleFragment.isVisible());
        assertTrue(PreferenceUtil.getBoolean("is_dazzle_open", false));
        // Brings up the next guide, the lighting one, for the second watch.
        main.showHomePopAd();
        DialogUtil.mAdError = 1;
        watch();
        assertTrue(main.lightingFragment.isVisible());
        assertTrue(PreferenceUtil.getBoolean("isWeixinLightUnlock", false));
        assertEquals("已开启", main.lightingFragment.tv_open_light_three.getText().toString());
    }
}
