// Stand-in for the Umeng analytics SDK's events (com.umeng.analytics): the served jar fails the JVM's
// verifier and its required asms part is not served. It only logs what it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    /** How pages are counted. */
    public enum PageMode {
        /**
         * Only AUTO is here, while Umeng's own PageMode also has MANUAL and the LEGACY_ modes.
         */
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.i(TAG, "onEvent " + eventId + " " + attributes);
    }
}
