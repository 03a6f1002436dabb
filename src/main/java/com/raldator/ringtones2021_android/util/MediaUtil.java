/*
 * Keeps one shared MediaPlayer in static fields to preview tones, and downloads a tone to make it
 * the default ringtone. play either toggles the current URL or replaces the player; release and
 * onError tear the player down. The three listener fields let screens follow a URL change, a
 * completion and a failure. isPrepared and isPause together decide whether a call may touch the
 * player.
 */
package com.raldator.ringtones2021_android.util;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.raldator.ringtones2021_android.base.BaseActivity;

import f.c.a.a.p;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 铃声试听（一个 MediaPlayer）与下载设为铃声
 */
public class MediaUtil {

    public static MediaPlayer mediaPlayer;
    // 当前播放的url
    public static String playingUrl = "";
    /**
     * Holds the wanted state even before preparation ends; onPrepared starts playback only while
     * it is still false.
     */
    public static boolean isPause = false;
    // prepareAsync 完成前不能 start / pause
    public static boolean isPrepared = false;

    public static PlayCompletionCallBack playCompletionCallBack;
    public static ChangeCallBack changeCallBack;
    public static ReleaseCallBack releaseCallBack;

    public interface PlayCompletionCallBack {
        void onCompletion(String url);
    }

    public interface ChangeCallBack {
        void onChange(String oldUrl, String newUrl);
    }

    public interface ReleaseCallBack {
        void onRelease();
    }

    public interface DownCallBack {
        void onDownSuccess();
    }

    /**
     * 同一url：暂停 / 继续；不同url：停掉旧的，播放新的
     */
    public static void play(String url) {
        // Same URL with a live player: flip the wanted state. While preparation is still running
        // only the flag changes, and onPrepared honours it later.
        if (mediaPlayer != null && url.equals(playingUrl)) {
            isPause = !isPause;
            if (isPrepared) {
                if (isPause) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            }
            return;
        }
        // A different URL: the old player is released first, then changeCallBack gets the old and
        // new URLs.
        if (mediaPlayer != null) {
            String oldUrl = playingUrl;
            release();
            if (changeCallBack != null) changeCallBack.onChange(oldUrl, url);
        }
        playingUrl = url;
        // release left isPause true, so it is cleared here; otherwise the new tone would not start
        // once prepared.
        isPause = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            if (!isPause) mp.start();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // 播放完成后再点击从头播放
            isPause = true;
            if (playCompletionCallBack != null) playCompletionCallBack.onCompletion(playingUrl);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError();
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once. A failure from setDataSource or prepareAsync goes to
            // onError, which clears the new player again.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError();
        }
    }

    public static void pause() {
        // Does nothing without a player or when already paused. Before preparation only the flag
        // is set, which stops onPrepared from starting playback.
        if (mediaPlayer == null || isPause) return;
        if (isPrepared) mediaPlayer.pause();
        isPause = true;
    }

    public static void onError() {
        // This is the only place releaseCallBack fires; a plain release() call does not notify
        // anyone.
        release();
        if (releaseCallBack != null) releaseCallBack.onRelease();
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // playingUrl is left as it is. A later play of that URL builds a new player, because
        // mediaPlayer is now null.
        isPrepared = false;
        isPause = true;
    }

    /**
     * 下载mp3到铃声目录，设为默认来电铃声，成功后在UI线程回调
     */
    public static void down_mp3(BaseActivity activity, String url, String name, DownCallBack callBack) {
        // The wait dialog is shown on the calling thread. Every path of the worker below dismisses
        // it on the UI thread.
        activity.showWaitDialog();
        new Thread(() -> {
            try {
                // The file goes in the app's external ringtone folder, named after the tone plus
                // .mp3. An existing file of that name is overwritten.
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), name + ".mp3");
                // Both streams are closed by try-with-resources before the ringtone is set, so the
                // file is complete when it is registered.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies 8 KB at a time until read returns -1 at the end of the stream.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // Any failure, whether from the network, the file or setting the ringtone, falls
                // to the catch below, and callBack is then not called.
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, getRingtoneUri(activity, file, name));
                activity.runOnUiThread(() -> {
                    activity.dismissWaitDialog();
                    callBack.onDownSuccess();
                });
            } catch (Exception e) {
                activity.runOnUiThread(() -> {
                    activity.dismissWaitDialog();
                    p.b("下载失败，请重试");
                });
            }
        }).start();
    }

    /**
     * 登记到媒体库得到 content uri；媒体库不收时用文件 uri
     */
    public static Uri getRingtoneUri(BaseActivity activity, File file, String name) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            // getContentUriForPath chooses the internal or external audio table from the path.
            // Each call inserts a new row marked IS_RINGTONE.
            Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
            if (uri != null) return uri;
        } catch (Exception ignored) {
        }
        return Uri.fromFile(file);
    }
}
