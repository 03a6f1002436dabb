// Stand-in for a utility library's app-info helper (not served), written from the app's callers.
package lib.common.app.util;

import android.app.Application;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    /** The app's label. */
    public static String getAppName() {
        Application app = ActivityStackUtil.getApp();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
