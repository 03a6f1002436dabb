/*
 * Plain holder for one device video's path, duration, size and thumbnail path. It is filled
 * through its setters and read by the grid adapter.
 */
package com.raldator.ringtones2021_android.bean;

/**
 * A video found on the device through MediaStore.
 */
public class LocalVideoBean {
    public String path;
    /**
     * Milliseconds, since the adapter divides it by 1000 for display.
     */
    public int duration;
    /**
     * Only stored; nothing in this class reads it back.
     */
    public long size;
    public String thumbPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
