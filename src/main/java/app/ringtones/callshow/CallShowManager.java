/*
 * Keeps the chosen call show's cover and video path in the private "call_show" preferences, and
 * each set replaces the previous pair.
 */
package app.ringtones.callshow;

import android.content.Context;

/**
 * 保存当前选中的来电秀（封面、视频路径）
 */
public class CallShowManager {

    public static final String PREFS = "call_show";
    public static CallShowManager instance;

    public static synchronized CallShowManager getInstance() {
        if (instance == null) {
            instance = new CallShowManager();
        }
        return instance;
    }

    public void setCallShow(Context context, String thumb, String videoPath) {
        // apply writes in the background, so this call returns before the values reach disk.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("thumb", thumb)
                .putString("video_path", videoPath)
                .apply();
    }
}
