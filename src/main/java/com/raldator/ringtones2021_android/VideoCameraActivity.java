/*
 * Camera screen. When a recording succeeds, its file path goes to TrimVideoActivity through both
 * the static field and the "path" extra, and this screen closes.
 */
package com.raldator.ringtones2021_android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.raldator.ringtones2021_android.base.BaseActivity;
import com.v0q57.d5x.ahlra.R;

/**
 * Records a video; the recorded file goes on to trimming like a picked one.
 */
public class VideoCameraActivity extends BaseActivity {

    @BindView(R.id.jcameraview)
    public JCameraView mJCameraView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoCameraActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_camera;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mJCameraView.setJCameraLisenter(new JCameraView.JCameraListener() {
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                TrimVideoActivity.videoPath = url;
                TrimVideoActivity.start(VideoCameraActivity.this, url);
                // Finishing removes the camera from the back stack, so pressing back from trimming
                // skips it.
                finish();
            }
        });
        // The camera view's left button closes the screen without recording anything.
        mJCameraView.setLeftClickListener(this::finish);
    }
}
