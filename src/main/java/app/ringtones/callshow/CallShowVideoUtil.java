/*
 * Copies a video file into the app's files directory as call_show.mp4 and replaces any earlier
 * copy.
 */
package app.ringtones.callshow;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 来电秀视频：复制到应用自己的文件目录
 */
public class CallShowVideoUtil {

    public static final String FILE_NAME = "call_show.mp4";

    public static void setVideo(Context context, String path) {
        File target = new File(context.getFilesDir(), FILE_NAME);
        // The streams open in order and close together. If the source can't be opened, the target
        // is never created; a failure during the copy leaves a partial file and is only logged.
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e("CallShowVideoUtil", "copy failed: " + path, e);
        }
    }
}
