/*
 * Base class for every test here. It runs them under Robolectric and, before each test, puts the
 * static fields of the app and its libraries back to fixed values, so each test begins the same
 * whatever ran before it. Subclasses drive the main looper and click views through idle and tap.
 */
package com.raldator.ringtones2021_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.fragment.DazzleFragment;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MediaUtil;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;
import com.raldator.zh.bafenyipaylib.PayUtil;

import app.ringtones.ui.RingtoneAdapter;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: puts the app's and the stand-ins' static state back to a first launch
 * with the server's defaults (ads on, not in review, no update, no prompt, unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricBase {

    protected Application app;

    @Before
    public void resetState() {
        app = RuntimeEnvironment.getApplication();
        BFYMethod.showAd = true;
        BFYMethod.review = false;
        BFYMethod.updateType = Enum.ShowUpdateType.ShowUpdateTypeNone;
        BFYMethod.activeWindowType = null;
        BFYConfig.otherParams.clear();
        // Unpaid by default, so a test that reaches a purchase must call PayUtil.setPaid(true)
        // first.
        PayUtil.setPaid(false);
        DialogUtil.isPermissionDialogShowing = false;
        DialogUtil.mAdError = 0;
        BaseActivity.lastClickTime = 0;
        DazzleFragment.floatingDazzleView = null;
        MediaUtil.mediaPlayer = null;
        MediaUtil.playingUrl = "";
        MediaUtil.isPause = false;
        MediaUtil.isPrepared = false;
        MediaUtil.playCompletionCallBack = null;
        MediaUtil.changeCallBack = null;
        MediaUtil.releaseCallBack = null;
        // The ringtone list's playing row starts at position 0.
        RingtoneAdapter.selectedPosition = 0;
    }

    /** Runs what is due on the main looper within the given milliseconds. */
    protected static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs each task that comes
        // due; zero runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A user's tap past the 500 ms fast-click window (the app reads the real clock, so the last
     * accepted click is moved back), then what is due within 600 ms before it.
     */
    protected static void tap(View view) {
        // Also finishes work left over from the previous step before the click.
        idle(600);
        BaseActivity.lastClickTime = 0;
        view.performClick();
        // Runs what the click posted for immediate execution; delayed work waits for the next
        // idle.
        idle(0);
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }
}
