/*
 * Tests the video call-show flow and the pages reached from the video tab. That means choosing a
 * clip from the media store or the camera, trimming it into frame thumbnails, previewing it, and
 * setting it through the permission and reward-wait steps. It also covers the VIP offer, settings
 * and about pages. Activities are built directly or from the intent the previous screen started,
 * so each step can be checked alone. Media answers media store queries from an in-memory table,
 * and video writes small files whose content is their own name so that copies can be traced.
 */
package com.raldator.ringtones2021_android;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.*;
import android.net.*;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.*;

import com.raldator.ringtones2021_android.permission.PermissionActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.helper.RingtoneHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The video tab's jobs: the call show from picker or camera to preview; VIP, settings, about. */
public class VideoCallShowTest extends RobolectricBase {

    /** The device's media store: one table of videos, sorted as asked. */
    public static class Media extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) gives an in-memory database that lives as long as this
         * provider.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        public boolean onCreate() {
            db.execSQL("create table v(_id integer primary key, _data, duration, _size, date_added)");
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The uri is ignored, so every query reads table v; the caller's order is passed on,
            // so the picker's own sort decides row order.
            return db.query("v", columns, where, args, null, null, order);
        }

        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String w, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String w, String[] a) { return 0; }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void press(Activity activity, int id) { tap(activity.findViewById(id)); }

    static void pressInDialog(int id) { tap(ShadowDialog.getLatestDialog().findViewById(id)); }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    static String dialogText(int id) { return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    static Intent next(Activity activity) { return shadowOf(activity).getNextStartedActivity(); }

    /** The screen or page the activity opened last. */
    static String opened(Activity activity) {
        Intent next = next(activity);
        // Page views carry a URL and no component, so the URL is returned for them and the class
        // name otherwise.
        return next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    /** Lets the screen's own background thread finish and its results reach the main thread. */
    static void await(BooleanSupplier done) throws Exception {
        // Up to 300 rounds of 10 ms real sleep and 20 ms of looper time, about three seconds of
        // wall clock.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }

    File video(String name) throws Exception {
        // The file's bytes are its own name, so a later copy can be recognised by its content.
        return Files.write(new File(app.getCacheDir(), name).toPath(), name.getBytes()).toFile();
    }

    ActivityController<VideoPreviewActivity> preview() throws Exception {
        // Grants the ringtone permissions first, so the preview's set path asks for nothing unless
        // a test denies them again.
        grant(RingtoneHelper.PERMISSIONS);
        return Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent().putExtra("path", video("v.mp4").getPath()).putExtra("thumb", "t.jpg")).setup();
    }

    static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = next(from);
        assertEquals(to.getName(), next.getComponent().getClassName());
        // Builds the next screen from the very intent the previous one started, so its extras
        // arrive exactly as sent.
        return open(to, next);
    }

    @Test
    public void tabShowsDotAndVipAndOpensProAndSettings() {
        // PrivacyPolicy "2" makes the tab show its dot; with the other defaults, VIP is shown
        // outside review.
        BFYConfig.otherParams.put("PrivacyPolicy", "2");
        MainActivity main = open(MainActivity.class, null);
        assertEquals(View.VISIBLE, shown(main, R.id.iv_point));
        assertEquals(View.VISIBLE, shown(main, R.id.iv_vip));
        press(main, R.id.iv_vip);
        assertEquals(ProActivity.class.getName(), opened(main));
        press(main, R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(), opened(main));
    }

    @Test
    public void tabHidesVipInReviewAndDotWhenSeen() {
        BFYMethod.review = true;
        MainActivity main = open(MainActivity.class, null);
        assertEquals(View.GONE, shown(main, R.id.iv_vip));
        // With no PrivacyPolicy parameter the dot is hidden too.
        assertEquals(View.GONE, shown(main, R.id.iv_point));
    }

    @Test
    public void setRequestsThenOpensPickerWhenAllGranted() {
        MainActivity main = open(MainActivity.class, null);
        press(main, R.id.tv_set);
        assertEquals("存储权限：用于本地视频资源！", dialogText(R.id.tvContent));
        pressInDialog(R.id.tvKnow);
        // Request code 110 asks for at least storage, phone state and camera.
        assertEquals(110, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, CAMERA)));
        // Drops the recorded request intent, so next later sees only screens the app starts.
        shadowOf(main).clearNextStartedActivities();
        grant(WRITE_EXTERNAL_STORAGE, CAMERA);
        // The result arrays are empty, so only what the app holds decides; with phone state still
        // missing, it toasts and opens nothing.
        main.onRequestPermissionsResult(110, new String[0], new int[0]);
        assertEquals("获取本地视频需要权限！", toast());
        assertNull(next(main));
        grant(READ_PHONE_STATE);
        main.onRequestPermissionsResult(110, new String[0], new int[0]);
        assertEquals(VideoSelectActivity.class.getName(), opened(main));
        // With everything granted, a second press skips the dialog and opens the picker at once.
        press(main, R.id.tv_set);
        assertEquals(VideoSelectActivity.class.getName(), opened(main));
    }

    @Test
    public void proOfferPriceAndUnpaidBuy() {
        ProActivity pro = open(ProActivity.class, null);
        assertEquals("¥18", pro.tv_price.getText().toString());
        press(pro, R.id.tv_buy);
        assertEquals("支付未完成", toast());
        assertFalse(PreferenceUtil.getBoolean("isPro", false));
        // Stores a data_time just over two days old (2 × 86,400,000 ms plus 1000 ms), after which
        // a newly built offer page shows the higher price.
        PreferenceUtil.put("data_time", String.valueOf(System.currentTimeMillis() - 2 * 86_400_000L - 1000));
        assertEquals("¥28", open(ProActivity.class, null).tv_price.getText().toString());
    }

    @Test
    public void paidBuyMakesVipAndClosesOnSuccess() {
        MainActivity main = open(MainActivity.class, null);
        press(main, R.id.iv_vip);
        ProActivity pro = follow(main, ProActivity.class);
        PayUtil.setPaid(true);
        press(pro, R.id.tv_buy);
        assertTrue(PreferenceUtil.getBoolean("isPro", false));
        // The main screen that is already open hides its VIP icon once the purchase is stored.
        assertEquals(View.GONE, shown(main, R.id.iv_vip));
        // The success dialog's close button finishes the offer page.
        pressInDialog(R.id.tv_close);
        assertTrue(pro.isFinishing());
    }

    @Test
    public void settingsOpenAboutAndScoreAndBackCloses() {
        SettingActivity settings = open(SettingActivity.class, null);
        press(settings, R.id.tv_about);
        assertEquals(AboutActivity.class.getName(), opened(settings));
        press(settings, R.id.tv_rate);
        // Rating opens a dialog rather than another screen.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        press(settings, R.id.iv_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersions() {
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("来电秀潮流版", about.text_view_app_name.getText().toString());
        assertEquals("版本 1.0/2.7.7/2.7.1/2.0.3", about.tvVersionCode.getText().toString());
    }

    @Test
    public void privacyHidesBothDotsAndPagesOpen() {
        BFYConfig.otherParams.put("PrivacyPolicy", "2");
        MainActivity main = open(MainActivity.class, null);
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals(View.VISIBLE, shown(about, R.id.iv_point));
        press(about, R.id.push_privacy);
        // The privacy page opens as a URL under webBase. Opening it hides the dot on this about
        // page, on the open main screen and on a newly built about page, so the seen state is
        // stored.
        assertEquals(BFYMethod.webBase + "privacy.html", opened(about));
        assertEquals(View.GONE, shown(about, R.id.iv_point));
        assertEquals(View.GONE, shown(main, R.id.iv_point));
        assertEquals(View.GONE, shown(open(AboutActivity.class, null), R.id.iv_point));
        press(about, R.id.push_termsofuse);
        assertEquals(BFYMethod.webBase + "user_agreement.html", opened(about));
    }

    @Test
    public void updateToastsLatestOrShowsDialog() {
        AboutActivity about = open(AboutActivity.class, null);
        press(about, R.id.push_update);
        // With no update pending, a toast is shown and no dialog opens; with ShowUpdateTypeUpdate,
        // the update dialog shows instead.
        assertEquals("已是最新版本", toast());
        assertNull(ShadowDialog.getLatestDialog());
        BFYMethod.updateType = Enum.ShowUpdateType.ShowUpdateTypeUpdate;
        press(about, R.id.push_update);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update));
    }

    @Test
    public void contactAndAttentionOpenAndBackCloses() {
        AboutActivity about = open(AboutActivity.class, null);
        press(about, R.id.push_contact);
        Activity contact = follow(about, ContactUsActivity.class);
        press(about, R.id.push_attention);
        Activity attention = follow(about, AttentionActivity.class);
        press(contact, R.id.pop_icon);
        press(attention, R.id.pop_icon);
        // Each page's back icon finishes only that page.
        assertTrue(contact.isFinishing() && attention.isFinishing());
    }

    @Test
    public void pickerListsNewestFirstAndOpensTrim() throws Exception {
        String good = video("new.mp4").getPath();
        SQLiteDatabase media = Robolectric.setupContentProvider(Media.class, "media").db;
        // Three rows: a path with no file added first, the real 65000 ms file added last, and an
        // empty path in between. Sorted newest first by date_added (3, 2, 1), the real file is
        // child 0 and shows 01:05, the empty path is child 1 and the missing file is child 2.
        media.execSQL("insert into v(_data, duration, _size, date_added) values ('/gone.mp4', 1000, 1, 1),"
                + " (?, 65000, 1, 3), ('', 1000, 1, 2)", new Object[]{good});
        VideoSelectActivity picker = open(VideoSelectActivity.class, null);
        RecyclerView list = picker.recyclerview;
        await(() -> list.getChildCount() == 3);
        // Two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("01:05", text(list.getChildAt(0), R.id.tv_duration));
        tap(list.getChildAt(1));
        tap(list.getChildAt(2));
        // Both broken rows toast instead of opening anything.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("获取视频文件失败", toast());
        tap(list.getChildAt(0));
        // peek leaves the intent in place for opened to consume on the next line.
        assertEquals(good, shadowOf(picker).peekNextStartedActivity().getStringExtra("path"));
        assertEquals(TrimVideoActivity.class.getName(), opened(picker));
        media.close();
    }

    @Test
    public void recordAsksThenOpensCameraAndBackCloses() {
        VideoSelectActivity picker = open(VideoSelectActivity.class, null);
        press(picker, R.id.tv_record);
        assertEquals("录音权限：用于拍摄视频！", dialogText(R.id.tvContent));
        pressInDialog(R.id.tvKnow);
        // Recording asks with code 1101; a granted RECORD_AUDIO result opens the camera.
        assertEquals(1101, shadowOf(picker).getLastRequestedPermission().requestCode);
        grant(RECORD_AUDIO);
        picker.onRequestPermissionsResult(1101, new String[]{RECORD_AUDIO}, new int[]{0});
        assertEquals(VideoCameraActivity.class.getName(), opened(picker));
        press(picker, R.id.iv_back);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cameraHandsFileToTrimAndBackCloses() {
        VideoCameraActivity camera = open(VideoCameraActivity.class, null);
        // A finished recording is handed on by path and the camera closes; the left button closes
        // it with no recording.
        camera.mJCameraView.jCameraLisenter.recordSuccess("/rec.mp4", null);
        assertEquals("/rec.mp4", next(camera).getStringExtra("path"));
        assertTrue(camera.isFinishing());
        camera = open(VideoCameraActivity.class, null);
        camera.mJCameraView.leftClickListener.onClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void trimShowsFramesAndNextOpensPreview() throws Exception {
        String path = video("a.mp4").getPath();
        // A 10000 ms clip with frames registered at 0 and 1,000,000 µs, that is at 0 s and 1 s.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        for (long us : new long[]{0, 1000000}) {
            ShadowMediaMetadataRetriever.addFrame(path, us, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        ActivityController<TrimVideoActivity> controller = Robolectric.buildActivity(TrimVideoActivity.class,
                new Intent().putExtra("path", path)).create();
        StringBuilder inserted = new StringBuilder();
        // Registered after create but before start, so every insertion from frame loading is seen;
        // "01" means two single-row inserts at positions 0 and 1.
        controller.get().adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int start, int count) { inserted.append(start); }
        });
        TrimVideoActivity trim = controller.start().postCreate(null).resume().visible().get();
        await(() -> trim.recyclerview.getChildCount() == 2);
        assertEquals("01", inserted.toString());
        // The first thumbnail is a real file and becomes the preview's thumb extra.
        String thumb = trim.adapter.videos.get(0).path;
        assertTrue(new File(thumb).exists());
        press(trim, R.id.tv_next);
        // The first next shows a dialog whose close button goes on to the preview; the second
        // press goes there directly.
        pressInDialog(R.id.tv_close);
        Intent preview = shadowOf(trim).peekNextStartedActivity();
        assertEquals(path, preview.getStringExtra("path"));
        assertEquals(thumb, preview.getStringExtra("thumb"));
        assertEquals(VideoPreviewActivity.class.getName(), opened(trim));
        press(trim, R.id.tv_next);
        assertEquals(VideoPreviewActivity.class.getName(), opened(trim));
        String other = video("b.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(other, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addFrame(other, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        TrimVideoActivity second = open(TrimVideoActivity.class, new Intent().putExtra("path", other));
        await(() -> second.recyclerview.getChildCount() == 1);
        // A second clip gets its own thumbnail path, and the first file is still there afterwards.
        assertNotEquals(thumb, second.adapter.videos.get(0).path);
        assertTrue(new File(thumb).exists());
    }

    @Test
    public void previewLoopsAndShowsProIconByRule() throws Exception {
        PreferenceUtil.put("sendtime", true);
        ActivityController<VideoPreviewActivity> controller = preview();
        VideoPreviewActivity preview = controller.get();
        ShadowVideoView view = shadowOf(preview.mVideoView);
        assertEquals(preview.videoPath, view.getVideoPath());
        // Any data source now gets default media info, so the player built here prepares without
        // its path being registered.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(preview.videoPath);
        player.prepare();
        // Handing a prepared player to the view's listener is enough for the preview to start it
        // playing in a loop.
        view.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying() && player.isLooping());
        // Without isPro the set button shows a leading icon; after isPro is stored, pausing and
        // resuming removes it, so the rule is applied on resume.
        assertNotNull(preview.tv_set.getCompoundDrawablesRelative()[0]);
        PreferenceUtil.put("isPro", true);
        controller.pause().resume();
        assertNull(preview.tv_set.getCompoundDrawablesRelative()[0]);
    }

    @Test
    public void setAsksForPermissionsThenWriteSettings() throws Exception {
        // Write-settings access is refused so that the second half reaches the system screen.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        VideoPreviewActivity preview = preview().get();
        // Undoes the grant made by preview, so the set button goes to the permission screen.
        shadowOf(app).denyPermissions(RingtoneHelper.PERMISSIONS);
        press(preview, R.id.rtl_set);
        PermissionActivity screen = follow(preview, PermissionActivity.class);
        pressInDialog(R.id.tvKnow);
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(RingtoneHelper.PERMISSIONS, asked);
        // With all three denied, a toast shows and the screen stays; once they are granted, the
        // same code 1024 closes it.
        screen.onRequestPermissionsResult(1024, asked, new int[]{-1, -1, -1});
        assertEquals("设置来电秀和铃声需要电话和存储权限！", toast());
        assertFalse(screen.isFinishing());
        grant(asked);
        screen.onRequestPermissionsResult(1024, asked, new int[]{0, 0, 0});
        assertTrue(screen.isFinishing());
        // Permissions now pass, so the next step is the write-settings explanation, whose confirm
        // opens the system screen.
        press(preview, R.id.rtl_set);
        assertEquals("修改系统设置权限：用于修改设置来电铃声,设置震动状态！", dialogText(R.id.tvContent));
        pressInDialog(R.id.tvKnow);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next(preview).getAction());
    }

    @Test
    public void firstSetTipsThenSecondTimeoutRewardSets() throws Exception {
        // The picker is opened first so the test can see that a successful set also closes it.
        VideoSelectActivity picker = open(VideoSelectActivity.class, null);
        VideoPreviewActivity preview = preview().get();
        press(preview, R.id.rtl_set);
        Dialog tips = ShadowDialog.getLatestDialog();
        // The first set shows tips that close after 2500 ms and give way to the wait dialog.
        assertEquals("15~30s的视频结束后立马应用该来电秀", dialogText(R.id.tv_message));
        idle(2500);
        assertFalse(tips.isShowing());
        assertTrue(preview.waitDialog.isShowing());
        // 4000 ms more with no reward ends this attempt with the try-again toast.
        idle(4000);
        assertEquals(app.getString(R.string.try_again), toast());
        press(preview, R.id.rtl_set);
        assertTrue(preview.waitDialog.isShowing());
        // On the second attempt, the over-tips view shows after 4000 ms and the set completes 2100
        // ms later.
        idle(4000);
        assertEquals(View.VISIBLE, preview.cl_show_ad_over_tips.getVisibility());
        assertFalse(preview.isFinishing());
        idle(2100);
        assertEquals("成功设置来电秀！", toast());
        // Path and thumb are stored under call_show, and the copy at files/call_show.mp4 still
        // reads v.mp4, the content video wrote.
        assertEquals(preview.videoPath, app.getSharedPreferences("call_show", 0).getString("video_path", null));
        assertEquals("t.jpg", app.getSharedPreferences("call_show", 0).getString("thumb", null));
        assertEquals("v.mp4", new String(Files.readAllBytes(new File(app.getFilesDir(), "call_show.mp4").toPath())));
        assertTrue(preview.isFinishing() && picker.isFinishing());
    }

    @Test
    public void backDuringRewardWaitSetsNothing() throws Exception {
        // Set is pressed twice and the screen left before the wait ends; 6100 ms after destroy,
        // nothing is stored.
        PreferenceUtil.put("is_show_ad_frist", false);
        ActivityController<VideoPreviewActivity> controller = preview();
        press(controller.get(), R.id.rtl_set);
        idle(4000);
        press(controller.get(), R.id.rtl_set);
        press(controller.get(), R.id.iv_back);
        controller.pause().stop().destroy();
        idle(6100);
        assertNull(app.getSharedPreferences("call_show", 0).getString("video_path", null));
    }

    @Test
    public void guideBypassSetsAtOnceAndIsUsedUp() throws Exception {
        // The guide flag skips tips and reward: the set happens on the first press and the flag is
        // cleared.
        PreferenceUtil.put("guide_send_video", true);
        VideoPreviewActivity preview = preview().get();
        press(preview, R.id.rtl_set);
        assertEquals("成功设置来电秀！", toast());
        assertTrue(preview.isFinishing());
        assertFalse(PreferenceUtil.getBoolean("guide_send_video", true));
    }

    @Test
    public void offlineRewardOnlyToasts() throws Exception {
        PreferenceUtil.put("is_show_ad_frist", false);
        // With no active network, pressing set only toasts; 10 s later, neither the wait dialog
        // nor finishing has happened.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        VideoPreviewActivity preview = preview().get();
        press(preview, R.id.rtl_set);
        assertEquals("网络未连接，请连接网络！", toast());
        idle(10000);
        assertFalse(preview.isFinishing() || preview.waitDialog.isShowing());
    }
}
