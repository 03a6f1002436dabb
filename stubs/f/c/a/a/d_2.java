// Stand-in for a utility library's app-info helper (not served), written from the app's callers.
package f.c.a.a;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import lib.common.app.util.ActivityStackUtil;

/** The running app's name, package and version, from the PackageManager. */
public final class d_2 {

    private d_2() {
    }

    /** The app's label. */
    public static String a() {
        Application app = ActivityStackUtil.getApp();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    /** The package name. */
    public static String b() {
        return ActivityStackUtil.getApp().getPackageName();
    }

    /** The version code, -1 when unknown. */
    @SuppressWarnings("deprecation")
    public static int c() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /** The version name, "" when unknown. */
    public static String d() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        Application app = ActivityStackUtil.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
