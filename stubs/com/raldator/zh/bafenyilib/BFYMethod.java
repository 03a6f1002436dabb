// Stand-in for the maker's SDK and its server (com.raldator.zh.bafenyilib), written from the app's callers.
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's server calls. What the server would answer sits in the public static fields below,
 * which a test may set: by default ads are on, the app is not in review, no update and no prompt.
 */
public final class BFYMethod {

    /** Server answer: whether ads are shown. */
    public static boolean showAd = true;
    /** Server answer: whether the app is in store review (ads and VIP offers hidden). */
    public static boolean review = false;
    /** Server answer: the update on offer. */
    public static Enum.ShowUpdateType updateType = Enum.ShowUpdateType.ShowUpdateTypeNone;
    /** Server answer: the prompt to show (rate or share), null for none. */
    public static Enum.ShowActiveWindowType activeWindowType = null;
    /** Where the maker's web pages are served; openUrl appends the page's name. */
    public static String webBase = "http://localhost/";

    /** Whether the user allowed reading the phone state (given to the SDK by the app). */
    public static boolean phoneState;

    /** The Gradle group of the maker's own SDK parts. */
    private static final String MAKER_GROUP = "com.gitee.dvoyages";

    private BFYMethod() {
    }

    public interface OtherParamsCallBack {
        void onResult(String otherParamsForKey);
    }

    public interface SplashCallBack {
        void onResult(boolean isPull, int adPosition, String adSource);
    }

    public interface ActiveWindowCallBack {
        void onResult(Enum.ShowActiveWindowType type);
    }

    public interface UpdateCallBack {
        void onResult(Enum.ShowUpdateType type);
    }

    /**
     * Reports the launch and hands back the server's answer: first the ad parameters ("adJson"),
     * then the splash decision (a cold start, no ad slot or source chosen).
     */
    public static void splashReportStatistical(Activity activity, OtherParamsCallBack params, SplashCallBack splash) {
        params.onResult(BFYConfig.getOtherParamsForKey("adJson", ""));
        splash.onResult(false, 0, BFYConfig.getAdServer());
    }

    public static boolean isShowAdState() {
        return showAd;
    }

    public static boolean isReviewState() {
        return review;
    }

    public static void setPhoneState(boolean allowed) {
        phoneState = allowed;
    }

    /**
     * Calls back only when the server asks for a prompt.
     *
     * @param prompt the prompt's own text; the app passes null and draws its own dialog
     */
    public static void showScoreOrShare(Activity activity, String prompt, ActiveWindowCallBack callBack) {
        if (activeWindowType != null) {
            callBack.onResult(activeWindowType);
        }
    }

    /** Calls back with the update the server offers (ShowUpdateTypeNone when there is none). */
    public static void getUpdateType(boolean isMain, boolean isManual, UpdateCallBack callBack) {
        callBack.onResult(updateType);
    }

    /**
     * The versions of the maker's own SDK parts found in the given Gradle lines (group
     * com.gitee.dvoyages), in their order, joined with "/"; "" when there are none.
     */
    public static String getRelyVersion(String[] gradleLines) {
        List<String> versions = new ArrayList<>();
        for (String line : gradleLines) {
            int start = line.indexOf('\'');
            int end = line.indexOf('\'', start + 1);
            if (start < 0 || end < 0) {
                continue;
            }
            String[] parts = line.substring(start + 1, end).split(":");
            if (parts.length == 3 && parts[0].equals(MAKER_GROUP)) {
                versions.add(parts[2]);
            }
        }
        return String.join("/", versions);
    }

    /** Opens one of the maker's pages in the browser. */
    public static void openUrl(Activity activity, Enum.UrlType type) {
        String page;
        switch (type) {
            case UrlTypeUserAgreement:
                page = "user_agreement.html";
                break;
            case UrlTypePrivacy:
                page = "privacy.html";
                break;
            default:
                page = "feedback.html";
                break;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webBase + page)));
    }

    /** Opens the app's page in the app store, to rate it. */
    public static void score(Activity activity) {
        openStorePage(activity);
    }

    /** Shares the app's name and store page through the system chooser. */
    public static void share(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + " market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** Opens the app's page in the app store, where the new version is. */
    public static void updateApk(Activity activity) {
        openStorePage(activity);
    }

    private static void openStorePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
