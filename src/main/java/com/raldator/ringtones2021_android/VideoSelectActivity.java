/*
 * Lists videos from the device's media store in a two-column grid, newest first, and opens the
 * trimming screen for a tapped file that still exists. The media query runs on a background thread
 * and hands its list to the adapter on the main thread. A record button asks for RECORD_AUDIO
 * before opening the camera screen, and message 5, posted when a call show is set, closes this
 * screen.
 */
package com.raldator.ringtones2021_android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.ringtones2021_android.adapter.LocalVideoAdapter;
import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.bean.LocalVideoBean;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.raldator.ringtones2021_android.util.OnClickCallBack;
import com.v0q57.d5x.ahlra.R;

import f.c.a.a.p;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;

    /**
     * Starts empty so the adapter has a list before the background query replaces it.
     */
    public List<LocalVideoBean> videos = new ArrayList<>();
    public LocalVideoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarForWhite();
        initAdapter();
        // Message 5 comes from setAsCallShow in VideoPreviewActivity; the isFinishing check avoids
        // calling finish a second time.
        setMessageListener(new MessageEventListener() {
            @Override
            public void handleMessageEvent(MessageEvent messageEvent) {
                if (messageEvent.getMessage() == 5) {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Called at the end of initAdapter rather than from initData.
     */
    public final void initButtons() {
        //初始化按钮
        setOnClickListeners(new int[]{R.id.iv_back, R.id.tv_record}, new ViewClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.tv_record:
                        checkCameraPermission();
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds videos from a media store query ordered by DATE_ADDED, newest first. A null cursor
     * returns the fresh empty list, and an empty cursor fails moveToFirst, so the list also comes
     * back empty after the cursor is closed.
     */
    public final List<LocalVideoBean> queryLocalVideos() {
        videos = new ArrayList<LocalVideoBean>();
        String[] mediaColumns = {MediaStore.Video.VideoColumns._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null,
                MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");

        if (cursor == null) {
            return videos;
        }
        //遍历Cursor,输出所存在的视频
        if (cursor.moveToFirst()) {
            do {
                LocalVideoBean video = new LocalVideoBean();
                // Path and thumb path both come from the DATA column, so each item's thumb path
                // equals its file path; duration is read as an int and size as a long.
                video.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
                video.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)));
                video.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE)));
                video.setThumbPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                videos.add(video);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return videos;
    }

    public final void initAdapter() {
        // A tap on an empty path or on a file no longer on disk stops with a message. Otherwise
        // the path is stored in TrimVideoActivity.videoPath and passed to its start.
        adapter = new LocalVideoAdapter(this, videos, new LocalVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LocalVideoBean bean) {
                if (bean.getPath().equals("")) {
                    p.b("获取视频文件失败");
                    return;
                }
                File file = new File(bean.getPath());
                if (!file.exists()) {//本地视频文件不存在
                    p.b("获取视频文件失败");
                    return;
                }
                TrimVideoActivity.videoPath = bean.getPath();
                TrimVideoActivity.start(VideoSelectActivity.this, bean.getPath());
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(adapter);
        // The query runs off the main thread, and only setData and notifyDataSetChanged run back
        // on it, after the whole list is built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                videos = queryLocalVideos();
                VideoSelectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(videos);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
        initButtons();
    }

    /**
     * Only RECORD_AUDIO is checked here. The listener is set before any request, so a result for
     * code 1101 starts the camera screen only if the permission is now granted. Without it, dialog
     * 13 asks first and its confirm sends the request; with it, the camera screen opens at once.
     */
    public void checkCameraPermission() {
        permissionsLinsten = (requestCode, permissions, grantResults) -> {
            if (requestCode == 1101) {
                if (ContextCompat.checkSelfPermission(VideoSelectActivity.this,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    p.b("获取本地视频需要权限！");
                } else {
                    VideoCameraActivity.start(VideoSelectActivity.this);
                }
            }
        };
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            DialogUtil.setPermission(this, 13, new OnClickCallBack() {
                @Override
                public void OnRejection() {

                }

                @Override
                public void OnConfirm() {
                    ActivityCompat.requestPermissions(VideoSelectActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO}, 1101);
                }
            });
        } else {
            VideoCameraActivity.start(this);
        }
    }
}
