// Stand-in for a utility library's toast helper (not served), written from the app's callers.
package f.c.a.a;

import android.widget.Toast;

import lib.common.app.util.ActivityStackUtil;

public final class p {

    private p() {
    }

    /** Shows the text in a short toast. */
    public static void b(String text) {
        Toast.makeText(ActivityStackUtil.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
