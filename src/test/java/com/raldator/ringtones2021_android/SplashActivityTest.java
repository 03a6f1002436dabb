/*
 * Tests the splash screen from first launch onward. It covers the delayed privacy notice, its
 * decline and agree paths, and the storage and phone-state permission step. It also covers the
 * hand-off to the main screen with and without ads, and the reset of daily flags. Dialogs are read
 * through ShadowDialog, and navigation is checked through the intents each activity recorded.
 */
package com.raldator.ringtones2021_android;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends RobolectricBase {

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 250 ms of looper time passes the 200 ms notice delay, so launch returns with any
        // first-run dialog showing.
        idle(250);
        return splash;
    }

    private static void tapIn(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static void assertMainStarted(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsPrivacyNoticeAfter200ms() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // At 100 ms nothing shows; at 250 ms the notice is up.
        idle(100);
        assertNull(ShadowDialog.getLatestDialog());
        idle(150);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("同意", ((TextView) notice.findViewById(R.id.tvKnow)).getText().toString());
    }

    @Test
    public void decliningNoticeClosesAndNoticeComesAgain() {
        SplashActivity splash = launch();
        Dialog notice = ShadowDialog.getLatestDialog();
        tapIn(R.id.tvNotKnow);
        assertTrue(splash.isFinishing());
        // Declining stores no version, so the next launch shows a new notice dialog.
        assertEquals(0, PreferenceUtil.getInt("version", 0));
        assertNull(shadowOf(splash).getNextStartedActivity());
        launch();
        assertNotSame(notice, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy));
    }

    @Test
    public void agreeingStoresVersionAndPermissionConfirmRequestsThenGoesToMain() {
        SplashActivity splash = launch();
        tapIn(R.id.tvKnow);
        // Agreeing stores version 2 and replaces the notice with the permission explanation.
        assertEquals(2, PreferenceUtil.getInt("version", 0));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertTrue(content.getText().toString().startsWith("存储权限：用于图片存储"));
        tapIn(R.id.tvKnow);
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1315, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, request.requestedPermissions);
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        grant(READ_PHONE_STATE);
        // Results -1 and 0 mean denied for storage and granted for phone state; PhoneState follows
        // the granted READ_PHONE_STATE, and main opens either way.
        splash.onRequestPermissionsResult(1315, request.requestedPermissions, new int[]{-1, 0});
        assertTrue(PreferenceUtil.getBoolean("PhoneState", false));
        assertMainStarted(splash);
    }

    @Test
    public void permissionsAlreadyGrantedSkipRequest() {
        // With both permissions already held, the second confirm goes straight on without
        // requesting.
        grant(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        SplashActivity splash = launch();
        tapIn(R.id.tvKnow);
        tapIn(R.id.tvKnow);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertTrue(PreferenceUtil.getBoolean("PhoneState", false));
        assertMainStarted(splash);
    }

    @Test
    public void decliningPermissionsStoresPhoneStateFalseAndGoesOn() {
        // Declining the permission step overwrites a true PhoneState with false.
        PreferenceUtil.put("PhoneState", true);
        SplashActivity splash = launch();
        tapIn(R.id.tvKnow);
        tapIn(R.id.tvNotKnow);
        assertFalse(PreferenceUtil.getBoolean("PhoneState", true));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertMainStarted(splash);
    }

    @Test
    public void laterLaunchGoesThroughAdStandInToMain() {
        // Version 2 means the notice was agreed, so no dialog appears and main starts within
        // launch's 250 ms.
        PreferenceUtil.put("version", 2);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertMainStarted(splash);
    }

    @Test
    public void adsOffOpensMainAfter1500ms() {
        BFYMethod.showAd = false;
        PreferenceUtil.put("version", 2);
        SplashActivity splash = launch();
        // The checks fall at 1650 ms and 1850 ms after setup, so main opens between them.
        idle(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertMainStarted(splash);
    }

    @Test
    public void startMainResetsDailyFlagsOnNewDayAndOpensMainOnce() {
        PreferenceUtil.put("version", 2);
        // A stored day before today triggers the reset: today's date is stored and both flags are
        // cleared.
        PreferenceUtil.put("weixin_day", "2000-01-01");
        PreferenceUtil.put("isWeixinLightUnlock", true);
        PreferenceUtil.put("guide_send_video", true);
        assertMainStarted(launch());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), PreferenceUtil.getString("weixin_day", ""));
        assertFalse(PreferenceUtil.getBoolean("isWeixinLightUnlock", true));
        assertFalse(PreferenceUtil.getBoolean("guide_send_video", true));
        // The second launch is on the same day, so the flag set again survives.
        PreferenceUtil.put("isWeixinLightUnlock", true);
        assertMainStarted(launch());
        assertTrue(PreferenceUtil.getBoolean("isWeixinLightUnlock", false));
        BFYMethod.showAd = false;
        SplashActivity splash = launch();
        // A main screen opened during the 1500 ms wait stops the splash from starting a second
        // one.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
