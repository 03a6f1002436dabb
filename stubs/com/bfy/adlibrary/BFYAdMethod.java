// Stand-in for the maker's ad SDK (com.bfy.adlibrary): an ad service is not rebuilt. It keeps its
// settings and never has an ad, telling each caller so the way the SDK's callbacks do.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public final class BFYAdMethod {

    private static final String TAG = "BFYAdMethod";
    /** The error code given when no ad is to be had. */
    public static final int NO_AD = -1;

    /** The settings given to {@link #initAd}. */
    public static String appName;
    public static boolean debug;
    public static String adJson;
    public static boolean isPro;

    private BFYAdMethod() {
    }

    public static void initAd(Context context, String appName, boolean debug, String adJson, boolean isPro) {
        BFYAdMethod.appName = appName;
        BFYAdMethod.debug = debug;
        BFYAdMethod.adJson = adJson;
        BFYAdMethod.isPro = isPro;
    }

    /** No splash ad: reports the error, then lets the app go on. */
    public static void showSplashAd(Activity activity, FrameLayout container, int adPosition, String adSource,
                                    boolean isPro, String splashAd, SplashAdCallBack callBack) {
        callBack.OnError(false, "no ad", NO_AD);
        callBack.skipNextPager();
    }

    /** No reward video: reports the error with the service asked for. */
    public static void showRewardVideoAd(Activity activity, boolean isVertical, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        callBack.onErrorRewardVideo(true, adServer == null ? "" : adServer, NO_AD, true);
    }

    /** No pop-up ad: reports it, then the pop is done, so the app moves on. */
    public static void showHomePopAd(Activity activity, String adServer, String adJson, boolean isPro, String popAd,
                                     HomePopAdCallback callBack) {
        callBack.getPopAdSuccess(false);
        callBack.onCompleteHomePopAd();
    }

    /** The main screen's eye-catcher ad: none to show. */
    public static void MainShowEyeData(Activity activity) {
        Log.d(TAG, "MainShowEyeData: no ad");
    }
}
