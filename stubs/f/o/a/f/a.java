// Stand-in for the TouchEffects library's per-screen hook (not served); no effect is drawn.
package f.o.a.f;

import android.app.Activity;

public final class a {

    private a() {
    }

    /** Would wrap the screen's views with the touch effect set in f.o.a.b; draws nothing here. */
    public static void a(Activity activity) {
    }
}
