/*
 * Stand-in for the camera library's recording view (a device this host lacks): a plain
 * FrameLayout that keeps the listeners. Nothing is recorded; a caller that has a video file
 * hands it on through the record listener as the camera would.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCameraView extends FrameLayout {

    public JCameraListener jCameraLisenter;
    public ClickListener leftClickListener;

    /**
     * Builds no camera preview or record button, unlike the library's view, which shows the
     * camera.
     */
    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.jCameraLisenter = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        this.leftClickListener = listener;
    }

    public interface JCameraListener {
        void recordSuccess(String url, Bitmap firstFrame);
    }

    public interface ClickListener {
        void onClick();
    }
}
