/*
 * Filled by TrimVideoActivity's frame loader and read by the thumbnail adapter.
 */
package com.raldator.ringtones2021_android.bean;

/**
 * One frame of the video being trimmed: the path of its saved image.
 */
public class VideoEditInfo {
    public String path;
}
