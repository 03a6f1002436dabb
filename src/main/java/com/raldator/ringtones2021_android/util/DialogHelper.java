/*
 * Builds a WaitDialog for an activity and a message; the caller decides when to show and dismiss
 * it.
 */
package com.raldator.ringtones2021_android.util;

import android.app.Activity;

public class DialogHelper {

    /**
     * 创建等待Dialog（未显示）
     */
    public static WaitDialog getWaitDialog(Activity activity, String message) {
        return new WaitDialog(activity, message);
    }
}
