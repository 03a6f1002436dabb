/*
 * Shows a short toast through the application context, so callers need no activity at hand.
 */
package app.common.util;

import android.widget.Toast;

import com.raldator.ringtones2021_android.app.app;

public class ToastHelper {

    /**
     * 短吐司
     */
    public static void show(String message) {
        Toast.makeText(app.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
