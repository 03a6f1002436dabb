/*
 * Tests the main screen's ringtone tab under Robolectric. It covers listing the bundled ringtones,
 * playing and pausing rows, the background pass that loads durations, downloading a ringtone to
 * set as the default, and the vibrate-on-ring switch. Every test starts through open, which
 * installs a process-wide https handler. That handler answers from the served map and can be held
 * by the gate latch, so downloads run with no network. Playback uses ShadowMediaPlayer entries
 * registered by media, and row state is read by scrolling the list and inspecting the bound view.
 */
package com.raldator.ringtones2021_android;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.ringtones2021_android.fragment.RingtonesFragment;
import com.raldator.ringtones2021_android.util.DataDB;
import com.raldator.ringtones2021_android.util.MediaUtil;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.helper.RingtoneHelper;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class RingtonesFragmentTest extends RobolectricBase {

    /**
     * Prefix of every playback and download URL; a row's URL is this plus its entry in NAMES,
     * which is how media and the served keys are built.
     */
    static final String BASE = "https://media.ringtones.example/来电秀铃声/";
    /**
     * Taken from the fragment itself, so the expected names always match whatever the fragment
     * bundles.
     */
    static final String[] NAMES = RingtonesFragment.ringtoneFileNames;
    static final String SETTINGS_TEXT = "修改系统设置权限：用于修改设置来电铃声,设置震动状态！";
    /** What the media server would answer per URL; a URL not here fails. */
    static final Map<String, byte[]> served = new HashMap<>();
    static boolean factorySet;
    /** Holds the media server's answers until opened. */
    static CountDownLatch gate;

    /** A media server whose duration lookups wait until let through. */
    @Implements(MediaMetadataRetriever.class)
    public static class SlowRetriever extends ShadowMediaMetadataRetriever {
        /**
         * entered counts down once a lookup reaches setDataSource, and released lets that lookup
         * return; both start at one and nothing resets them.
         */
        static final CountDownLatch entered = new CountDownLatch(1), released = new CountDownLatch(1);

        @Implementation
        protected void setDataSource(String uri, Map<String, String> headers) {
            // Signals before blocking, so the test knows the background pass is parked inside the
            // lookup; an interrupt is swallowed and the lookup just returns.
            entered.countDown();
            try {
                released.await();
            } catch (InterruptedException ignored) {
            }
        }
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;
    RingtonesFragment fragment;

    /** MainActivity, then its ringtone tab; skipLookup marks the durations as already loaded. */
    void open(boolean skipLookup) {
        // The JVM accepts a stream handler factory only once and throws on a second call, so the
        // flag keeps the call to the first open in the process.
        if (!factorySet) {
            factorySet = true;
            // Returning null for anything but https leaves the JDK's own handlers in place for
            // other protocols.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new URLConnection(url) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public InputStream getInputStream() throws IOException {
                            try {
                                // With the latch at zero this returns at once; a test that sets it
                                // to one holds every download here until it counts down. An
                                // interrupt becomes an InterruptedIOException, so the app sees an
                                // I/O failure.
                                gate.await();
                            } catch (InterruptedException e) {
                                throw new InterruptedIOException();
                            }
                            byte[] bytes = served.get(url.toString());
                            // A URL the test did not put in served fails like a missing remote
                            // file, which drives the download-failure path.
                            if (bytes == null) throw new FileNotFoundException(url.toString());
                            return new ByteArrayInputStream(bytes);
                        }
                    };
                }
            });
        }
        // Reset on every call so a previous test's answers or held latch never carry into this
        // one.
        served.clear();
        gate = new CountDownLatch(0);
        // Only ever sets the flag; open(false) keeps whatever an earlier pass stored, and the
        // duration test relies on that for its second visit.
        if (skipLookup) PreferenceUtil.put("isLoad", true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The ringtone fragment read on the next line exists only after its tab has been tapped.
        tap(activity.tv_ringtone);
        fragment = activity.ringtonesFragment;
    }

    View row(int position) {
        // Only laid-out rows have a view holder, so the list is scrolled and the looper run for
        // layout first; a row still unbound gives a null holder and a NullPointerException.
        fragment.recyclerview.scrollToPosition(position);
        idle(50);
        return fragment.recyclerview.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row style: the playing one shows the play/pause icon, a plain one the headphones. */
    void assertRow(int position, boolean playing, int icon) {
        View row = row(position);
        ImageView player = row.findViewById(R.id.iv_player);
        assertEquals(playing ? VISIBLE : GONE, player.getVisibility());
        assertEquals(playing ? GONE : VISIBLE, row.findViewById(R.id.iv_headphones).getVisibility());
        // The icon is compared only for the playing style; callers pass 0 when they expect the
        // plain style.
        if (playing) assertEquals(icon, shadowOf(player.getDrawable()).getCreatedFromResId());
    }

    void tapRow(int position) {
        tap(row(position).findViewById(R.id.rtl_default));
    }

    void media(int... positions) {
        for (int i : positions) {
            // Each URL gets a 30000 ms clip with no preparation delay, so the player prepares at
            // once and completes after 30 s of looper time.
            ShadowMediaPlayer.addMediaInfo(toDataSource(BASE + NAMES[i]), new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep plus 10 ms of looper time, about five seconds of
        // wall clock, so background threads can finish and post back; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listShowsBundledNamesInOrderAndSpacerOnLastRow() {
        open(true);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            View row = row(i);
            shown.add(text(row, R.id.tv_name));
            // Only the last row, index 37 of 38, shows the spacer.
            assertEquals(i == 37 ? VISIBLE : GONE, row.findViewById(R.id.tv_space).getVisibility());
        }
        assertEquals(38, shown.size());
        assertEquals(Arrays.asList(NAMES), shown);
        assertEquals("夜光.mp3", shown.get(37));
    }

    @Test
    public void tapPlaysRowAnotherTapMovesStyleSecondTapPauses() {
        open(true);
        media(1, 2);
        tapRow(1);
        // The first tap starts row 1's URL. Tapping another row moves the playing style there, and
        // tapping the playing row again pauses it and shows the off icon.
        assertEquals(BASE + NAMES[1], MediaUtil.playingUrl);
        assertTrue(MediaUtil.mediaPlayer.isPlaying());
        assertRow(1, true, R.mipmap.icon_player_on);
        tapRow(2);
        assertEquals(BASE + NAMES[2], MediaUtil.playingUrl);
        assertRow(1, false, 0);
        assertRow(2, true, R.mipmap.icon_player_on);
        tapRow(2);
        assertFalse(MediaUtil.mediaPlayer.isPlaying());
        assertRow(2, true, R.mipmap.icon_player_off);
    }

    @Test
    public void completionAndFailedPlaybackResetTheTappedRow() throws IOException {
        open(true);
        media(1);
        tapRow(1);
        // 31000 ms of looper time passes the 30000 ms clip, so completion fires and the row keeps
        // the playing style with the off icon.
        idle(31000);
        assertTrue(MediaUtil.isPause);
        assertRow(1, true, R.mipmap.icon_player_off);
        // Row 2's URL now throws from setDataSource, so the tap ends with no player while still
        // moving the style to row 2.
        ShadowMediaPlayer.addException(toDataSource(BASE + NAMES[2]), new IOException("no file"));
        tapRow(2);
        assertNull(MediaUtil.mediaPlayer);
        assertRow(2, true, R.mipmap.icon_player_off);
    }

    @Test
    public void leavingTabOrPausingStopsPlayback() {
        open(true);
        media(3);
        tapRow(3);
        // Switching to the video tab pauses the player; coming back shows the paused row, and
        // pausing the activity also stops a resumed player.
        tap(activity.tv_video);
        assertFalse(MediaUtil.mediaPlayer.isPlaying());
        tap(activity.tv_ringtone);
        assertRow(3, true, R.mipmap.icon_player_off);
        tapRow(3);
        assertTrue(MediaUtil.mediaPlayer.isPlaying());
        controller.pause();
        assertFalse(MediaUtil.mediaPlayer.isPlaying());
    }

    @Test
    public void firstVisitStoresDurationsAndLaterVisitsSkipThePass() throws Exception {
        // Only row 0 gets a duration, keyed on the host the duration pass reads rather than BASE;
        // 65000 ms is 65 s, shown as 01:05.
        ShadowMediaMetadataRetriever.addMetadata("https://media-bucket.example/来电秀铃声/" + NAMES[0],
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        open(false);
        View first = row(0);
        await(() -> PreferenceUtil.getBoolean("isLoad", false));
        assertEquals("01:05", text(first, R.id.tv_time));
        // Rows with no metadata are stored as 00:00 rather than skipped.
        assertEquals("00:00", DataDB.find(fragment.dataSource, NAMES[37]).getTime());
        // Because the first pass left isLoad true, the second open skips the pass and must show
        // this stored value; the 300 ms sleep gives a pass that wrongly starts time to overwrite
        // it.
        DataDB.save(fragment.dataSource, NAMES[0], "09:09");
        open(false);
        Thread.sleep(300);
        idle(100);
        assertEquals("09:09", text(row(0), R.id.tv_time));
    }

    @Test
    @Config(shadows = SlowRetriever.class)
    public void leavingDuringTheDurationPassStopsIt() throws Exception {
        Throwable[] failure = new Throwable[1];
        // Background threads that throw reach this handler, so a crash in the duration pass after
        // the screen is gone is recorded rather than lost; the handler is cleared again before the
        // assert.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        open(false);
        assertTrue(SlowRetriever.entered.await(5, TimeUnit.SECONDS));
        // Destroys the screen while the pass is parked in setDataSource, then releases it so it
        // resumes against a dead fragment.
        controller.pause().stop().destroy();
        SlowRetriever.released.countDown();
        Thread.sleep(300);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(failure[0]);
    }

    @Test
    public void setRingtoneWithoutPermissionsExplainsThenRequests() {
        open(true);
        tap(row(0).findViewById(R.id.tv_setRingtone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(SETTINGS_TEXT, text(dialog.getWindow().getDecorView(), R.id.tvContent));
        // Confirming the explanation requests the helper's permissions, and no ringtone name is
        // stored.
        tap(dialog.findViewById(R.id.tvKnow));
        assertArrayEquals(RingtoneHelper.PERMISSIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("", PreferenceUtil.getString("mp3", ""));
    }

    @Test
    public void setRingtoneDownloadsSetsDefaultThenMarksRowAndFailureChangesNothing() throws Exception {
        grant(RingtoneHelper.PERMISSIONS);
        open(true);
        byte[] bytes = {1, 2, 3};
        served.put(BASE + NAMES[1], bytes);
        // Holds the download while the list scrolls to its end, so the result arrives after the
        // list has moved away from row 1, and the later check reads a newly bound row.
        gate = new CountDownLatch(1);
        tap(row(1).findViewById(R.id.tv_setRingtone));
        row(37);
        gate.countDown();
        await(() -> NAMES[1].equals(PreferenceUtil.getString("mp3", "")));
        // The bytes land under this literal name in the app's ringtones directory and become the
        // system default ringtone.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "惬意午后.mp3");
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        // Only the downloaded row carries the set label; row 0 keeps the plain one.
        assertEquals("已设为铃声", text(row(1), R.id.tv_setRingtone));
        assertEquals("设为铃声", text(row(0), R.id.tv_setRingtone));
        tap(row(2).findViewById(R.id.tv_setRingtone));
        // Row 2 has no served entry, so its download fails with a toast, and both the stored name
        // and row 2's label stay unchanged.
        await(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(NAMES[1], PreferenceUtil.getString("mp3", ""));
        assertEquals("设为铃声", text(row(2), R.id.tv_setRingtone));
    }

    @Test
    public void vibrateSwitchStartsFromSystemAndWritesWhenAllowed() {
        // The switch's first state comes from this system setting.
        Settings.System.putInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
        open(true);
        assertTrue(fragment.switch_shock.isChecked());
        tap(fragment.switch_shock);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1));
        // With write access now refused, a tap can no longer change the setting, so the switch
        // stays off.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(fragment.switch_shock);
        assertFalse(fragment.switch_shock.isChecked());
    }

    @Test
    public void vibrateSwitchWithoutWriteAccessSpringsBackAndOpensSystemScreen() {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        open(true);
        // With no access the switch starts off and springs back after a tap; the dialog's confirm
        // then opens the system write-settings screen for this package.
        assertFalse(fragment.switch_shock.isChecked());
        tap(fragment.switch_shock);
        assertFalse(fragment.switch_shock.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(SETTINGS_TEXT, text(dialog.getWindow().getDecorView(), R.id.tvContent));
        tap(dialog.findViewById(R.id.tvKnow));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
