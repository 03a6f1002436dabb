// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport 3.2.1). The served AAR
// does not run quietly under Robolectric: initCrashReport prints stack traces (it reads /proc/<pid>/
// files that are not there), starts background threads that fail while building an upload to the
// Bugly server, and takes over the crash handler. A crash-report service is not rebuilt: this logs.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "initCrashReport " + appId + " debug=" + isDebug);
    }
}
