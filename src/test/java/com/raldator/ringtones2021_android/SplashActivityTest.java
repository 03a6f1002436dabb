package com.raldator.ringtones2021_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.v0q57.d5x.ahlra.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends RobolectricBase {

    @Test
    public void firstLaunchShowsPrivacyNoticeAfter200ms() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(100);
        assertNull(ShadowDialog.getLatestDialog());
        idle(150);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("同意", ((TextView) notice.findViewById(R.id.tvKnow)).getText().toString());
    }
}
