// Stand-in for the maker's pay SDK (com.raldator.zh.bafenyipaylib): a billing service is not rebuilt.
// It answers unpaid; only a test's own call to setPaid(true) makes it answer paid.
package com.raldator.zh.bafenyipaylib;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public final class PayUtil {

    private static boolean paid;

    private PayUtil() {
    }

    /** For tests only: whether the billing stand-in answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Buys the VIP: unpaid says so in a short toast and calls nothing. */
    public static void pay(Activity activity, String appId, String appSecret, String name, String desc,
                           String price, PayListener.GetPayResult result) {
        if (paid) {
            result.onSuccess();
        } else {
            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }

    /** Checks for an order paid earlier: calls back only when paid. */
    public static void checkOrderForHome(Context context, Activity activity, String appId, String appSecret,
                                         String name, String desc, String price, boolean isHome,
                                         PayListener.GetPayResult result) {
        if (paid) {
            result.onSuccess();
        }
    }
}
