// Stand-in for the particlesmasher library (not served): the smash only hides the view; no particles drawn.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {

    public final Activity activity;

    public ParticleSmasher(Activity activity) {
        // Keeps the activity only; the library also overlays its window for drawing.
        this.activity = activity;
    }

    /** A smash of the view, to be configured and started. */
    public f.i.a.a d(View view) {
        return new f.i.a.a(view);
    }

    /** Shows a smashed view again, at full size and opacity. */
    public void c(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }
}
