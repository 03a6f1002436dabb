/*
 * Frame strip for a chosen video. The path comes from the "path" extra or from a static set
 * beforehand. loadFrames pulls ten evenly spaced frames on a background thread, saves them as
 * JPEGs and hands each one to the adapter on the UI thread. Next shows a one-time dialog and then
 * opens the preview with the path and the first frame as its cover.
 */
package com.raldator.ringtones2021_android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.bean.VideoEditInfo;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.ui.VideoThumbAdapter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the picked video's frames; next goes on to the preview with the first frame as thumb.
 */
public class TrimVideoActivity extends BaseActivity {

    /**
     * Set by the caller before start, and again from the "path" extra.
     */
    public static String videoPath;
    /**
     * Also sets the thumb width: a screen 1080 px wide gives 108 px per frame, so all ten frames
     * fill one row.
     */
    public static final int FRAME_COUNT = 10;

    public RecyclerView recyclerview;
    public VideoThumbAdapter adapter;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, TrimVideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trim_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarForWhite();
        // When the extra is missing, the earlier static value is kept, as set by
        // VideoCameraActivity.
        if (getIntent().getStringExtra("path") != null) {
            videoPath = getIntent().getStringExtra("path");
        }
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VideoThumbAdapter(this, getResources().getDisplayMetrics().widthPixels / FRAME_COUNT);
        recyclerview.setAdapter(adapter);
        loadFrames(videoPath);
        setOnClickListeners(new int[]{R.id.iv_back, R.id.tv_next}, v -> {
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_next:
                    DialogUtil.send_one_time(this, () -> {
                        PreferenceUtil.put("sendtime", true);
                        // Frames are added in time order and failed ones are skipped, so index 0
                        // is the earliest frame that decoded. If no frames have arrived yet, the
                        // preview gets null.
                        String thumb = adapter.videos.isEmpty() ? null : adapter.videos.get(0).path;
                        VideoPreviewActivity.start(this, videoPath, thumb);
                    });
                    break;
            }
        });
    }

    /**
     * Takes FRAME_COUNT frames spread over the video off the UI thread and saves each as a JPEG
     * in a folder of this trim's own.
     */
    public final void loadFrames(String path) {
        // Each call gets its own timestamped folder, so frames from earlier trims are neither
        // overwritten nor mixed in.
        File dir = new File(getCacheDir(), "frames/" + System.currentTimeMillis());
        dir.mkdirs();
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Missing duration metadata gives 0, so every frame is then taken at the start.
                long durationMs = duration == null ? 0 : Long.parseLong(duration);
                for (int i = 0; i < FRAME_COUNT; i++) {
                    // Spreads frames from the start to just before the end. For 20000 ms, i = 3
                    // gives 20000 × 1000 × 3 / 10 = 6,000,000 µs, which is 6 s. Multiplying before
                    // dividing avoids losing precision to integer division.
                    long timeUs = durationMs * 1000 * i / FRAME_COUNT;
                    // OPTION_CLOSEST_SYNC takes the nearest key frame, so close timestamps can
                    // repeat the same image.
                    Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // A frame that can't be decoded is skipped and leaves a gap in the file
                    // numbering.
                    if (frame == null) continue;
                    File file = new File(dir, i + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    VideoEditInfo info = new VideoEditInfo();
                    info.path = file.getAbsolutePath();
                    // The adapter is touched only on the UI thread. Each loop pass has its own
                    // info, so each post adds its own frame.
                    runOnUiThread(() -> adapter.addVideo(info));
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable path, ends the loop and keeps the frames
                // already added.
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally, so the retriever is freed on both success and failure.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
