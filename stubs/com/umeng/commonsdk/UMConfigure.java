// Stand-in for the Umeng analytics SDK's set-up (com.umeng.commonsdk): the served jar fails the JVM's
// verifier and its required asms part is not served. It only logs what it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        // pushSecret is neither used nor logged here, while Umeng takes it as its push service's
        // secret.
        Log.i(TAG, "init deviceType=" + deviceType);
    }

    public static void setProcessEvent(boolean enable) {
        Log.i(TAG, "setProcessEvent " + enable);
    }
}
