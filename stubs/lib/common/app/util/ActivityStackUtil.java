// Stand-in for a utility library's activity tracker (not served), written from the app's callers.
package lib.common.app.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the running application and the resumed activity. The application is the process's
 * current one (ActivityThread.currentApplication(), set before Application.onCreate runs, also
 * under Robolectric); the first time it is fetched, activities start being tracked on it.
 */
public final class ActivityStackUtil {

    private static Application trackedApp;
    private static Activity top;

    private ActivityStackUtil() {
    }

    /** The running application, with activity tracking registered on it. */
    public static Application getApp() {
        Application app = ActivityThread.currentApplication();
        if (app != null && app != trackedApp) {
            trackedApp = app;
            top = null;
            app.registerActivityLifecycleCallbacks(new Tracker());
        }
        return app;
    }

    /** The resumed activity, or null when none is. */
    public static Activity getTopActivity() {
        getApp();
        return top;
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            top = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (top == activity) {
                top = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
