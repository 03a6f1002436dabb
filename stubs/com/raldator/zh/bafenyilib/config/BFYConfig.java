// Stand-in for the maker's SDK configuration and its server's parameters (com.raldator.zh.bafenyilib),
// written from the app's callers.
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's ids and context (the name, package, version and channel are reported to the
 * server, which is not here). The server's answers are the public static fields below; a
 * test may set them. By default the server gives no parameters and names no ad service.
 */
public final class BFYConfig {

    /** The "other params" the server would send (key to value); empty by default. */
    public static final Map<String, String> otherParams = new HashMap<>();
    /** The ad service the server would name; none by default. */
    public static String adServer = "";

    private static Application application;
    private static String appId;
    private static String appSecret;

    private BFYConfig() {
    }

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application application) {
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.application = application;
    }

    /** The application given to {@link #init}. */
    public static Application getApplication() {
        return application;
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        String value = otherParams.get(key);
        return value == null ? defValue : value;
    }

    public static String getAdServer() {
        return adServer;
    }

    public static String getStaticticalAppid() {
        return appId;
    }

    public static String getStatisticalAppSecret() {
        return appSecret;
    }
}
