/*
 * Robolectric tests for the dazzle-border and flash-reminder tabs of MainActivity. They drive real
 * views by taps and read results back through PreferenceUtil keys, label texts and the shadow
 * window manager. Each test starts MainActivity with start or openTab, which leaves the guide
 * dialog on top. Rewards come from rewardTwice, because with no ad the first wait only asks to
 * retry. tap, idle, grant and app come from RobolectricBase.
 */
package com.raldator.ringtones2021_android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.raldator.ringtones2021_android.fragment.DazzleFragment;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.v0q57.d5x.ahlra.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

public class DazzleLightingTabsTest extends RobolectricBase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Starts the home screen, with the guide dialog on top. */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private void openTab(int tabId) {
        start();
        tap(main.findViewById(tabId));
    }

    private void tapId(int id) {
        tap(main.findViewById(id));
    }

    private List<View> overlays() {
        // Views added through the application's WindowManager. FloatingDazzleView adds itself
        // there, so being in this list means the border is on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private boolean borderShown() {
        // False when the static view was never created, so a border that was never built does not
        // count as shown.
        return DazzleFragment.floatingDazzleView != null && overlays().contains(DazzleFragment.floatingDazzleView);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the explanation's confirm on the dialog on top, checking its text first. */
    private void confirmExplanation(String textStart) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the start of the text is checked, so the explanation may continue past the given
        // prefix.
        assertTrue(((TextView) dialog.findViewById(R.id.tvContent)).getText().toString().startsWith(textStart));
        tap(dialog.findViewById(R.id.tvKnow));
    }

    /** No ad shows: the first 4 s timeout asks to try again, the second tap's timeout rewards. */
    private void rewardTwice(View control) {
        tap(control);
        idle(4100);
        // Only the first attempt is checked here; callers verify what the second timeout's reward
        // did.
        assertEquals(app.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        tap(control);
        idle(4100);
    }

    @Test
    public void dazzleControlOpensAndClosesBorderAndOnDestroyDismissesIt() {
        // The overlay permission is granted up front, so the first tap opens the border directly.
        ShadowSettings.setCanDrawOverlays(true);
        openTab(R.id.tv_dazzle);
        tapId(R.id.tv_open_dazzle);
        assertTrue(borderShown());
        assertTrue(PreferenceUtil.getBoolean("is_dazzle_open", false));
        assertEquals("关闭炫彩边框", text(R.id.tv_open_dazzle));
        tapId(R.id.tv_open_dazzle);
        assertFalse(borderShown());
        assertFalse(PreferenceUtil.getBoolean("is_dazzle_open", true));
        assertEquals("开启炫彩边框", text(R.id.tv_open_dazzle));
        // Opened a third time so that destroying the activity is what must remove it.
        tapId(R.id.tv_open_dazzle);
        controller.destroy();
        assertFalse(borderShown());
    }

    @Test
    public void dazzleWithoutOverlayPermissionOpensSettingsAndOpensBorderOnReturn() {
        ShadowSettings.setCanDrawOverlays(false);
        openTab(R.id.tv_dazzle);
        tapId(R.id.tv_open_dazzle);
        // The border must not appear before the explanation is confirmed and the permission is
        // granted.
        assertFalse(borderShown());
        confirmExplanation("悬浮窗权限");
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(2, request.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        // Result code 0 is delivered after the permission is switched on; the test expects the
        // border to follow the granted permission, whatever the code.
        shadowOf(main).receiveResult(request.intent, 0, null);
        // idle(0) runs the work posted by the result before the checks.
        idle(0);
        assertTrue(borderShown());
        assertTrue(PreferenceUtil.getBoolean("is_dazzle_open", false));
    }

    @Test
    public void guideRewardOpensDazzleTabWithBorder() {
        ShadowSettings.setCanDrawOverlays(true);
        // Guide type 0 is expected to lead to tab index 2 with the border opened.
        PreferenceUtil.put("show_send_type", 0);
        start();
        rewardTwice(ShadowDialog.getLatestDialog().findViewById(R.id.rtl_see));
        // A short idle lets the tab switch that follows the reward take effect.
        idle(100);
        assertEquals(2, main.currentIndex);
        assertTrue(borderShown());
    }

    @Test
    public void remindersTurnOnAndOffStoredAndCloseTurnsAllOff() {
        // All three permissions and VIP status are set first, so neither an explanation dialog nor
        // a lock interrupts the taps.
        grant(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS);
        PreferenceUtil.put("isPro", true);
        openTab(R.id.tv_lighting);
        assertEquals(View.GONE, main.findViewById(R.id.iv_light_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ftl_ad).getVisibility());
        int[] controls = {R.id.tv_open_light, R.id.tv_open_light_two, R.id.rtl_weixin_light, R.id.rtl_qq_light};
        // The last two controls are the rtl_weixin_light and rtl_qq_light containers, but their
        // state is read from separate label views.
        int[] labels = {R.id.tv_open_light, R.id.tv_open_light_two, R.id.tv_open_light_three, R.id.tv_open_light_four};
        String[] keys = {"isCallLight", "isSmsLight", "isWeixinLight", "isQQLight"};
        for (int i = 0; i < 4; i++) {
            tapId(controls[i]);
            assertTrue(PreferenceUtil.getBoolean(keys[i], false));
            assertEquals("已开启", text(labels[i]));
        }
        // Tapping the first control again turns only that reminder off.
        tapId(R.id.tv_open_light);
        assertFalse(PreferenceUtil.getBoolean("isCallLight", true));
        assertEquals("开启", text(R.id.tv_open_light));
        // iv_close_lighting must switch all four off, in both the stored flag and the label.
        tapId(R.id.iv_close_lighting);
        for (int i = 0; i < 4; i++) {
            assertFalse(PreferenceUtil.getBoolean(keys[i], true));
            assertEquals("开启", text(labels[i]));
        }
    }

    @Test
    public void reminderWithoutPermissionsAsksThroughItsExplanation() {
        // Only CAMERA is granted, yet the asserted request still asks for both permissions the SMS
        // reminder needs.
        grant(Manifest.permission.CAMERA);
        openTab(R.id.tv_lighting);
        tapId(R.id.tv_open_light_two);
        confirmExplanation("相机权限：用于使用手机闪光灯！\n接受短信权限");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECEIVE_SMS}, request.requestedPermissions);
        // No permission result is delivered, so the reminder must stay off.
        assertFalse(PreferenceUtil.getBoolean("isSmsLight", false));
    }

    private void assertWeixinUnlocked() {
        assertTrue(PreferenceUtil.getBoolean("isWeixinLightUnlock", false));
        assertEquals("已开启", text(R.id.tv_open_light_three));
        assertEquals(View.GONE, main.findViewById(R.id.iv_light_vip).getVisibility());
        View overlay = main.findViewById(R.id.cl_show_ad_over_tips);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The tips overlay must hide again on its own; 2100 ms is idled to get past that delay.
        idle(2100);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void lockedWeixinTapRunsRewardAndUnlocks() {
        grant(Manifest.permission.CAMERA);
        openTab(R.id.tv_lighting);
        View weixin = main.findViewById(R.id.rtl_weixin_light);
        // Without isPro the VIP badge marks the row as locked before the reward.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_light_vip).getVisibility());
        rewardTwice(weixin);
        assertWeixinUnlocked();
    }

    @Test
    public void guideRewardUnlocksWeixinOnLightingTab() {
        // Guide type 1 is expected to lead to tab index 3 with the row unlocked.
        PreferenceUtil.put("show_send_type", 1);
        start();
        rewardTwice(ShadowDialog.getLatestDialog().findViewById(R.id.rtl_see));
        idle(100);
        assertEquals(3, main.currentIndex);
        assertWeixinUnlocked();
    }

    @Test
    public void adSlotHidesOnMessage0AfterBuyingVip() {
        openTab(R.id.tv_lighting);
        View slot = main.findViewById(R.id.ftl_ad);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // Payment is marked as done before ProActivity's buy tap. The slot in the still-open
        // MainActivity must then hide, which the test name ties to message 0.
        PayUtil.setPaid(true);
        ProActivity pro = Robolectric.buildActivity(ProActivity.class).setup().get();
        tap(pro.findViewById(R.id.tv_buy));
        assertEquals(View.GONE, slot.getVisibility());
    }
}
