// Stand-in for the AnyLayer-like dialog library's animator helpers (not served).
package m.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Zoom-with-fade animators for a layer's content. */
public final class c_2 {

    private c_2() {
    }

    /** Grows from half size while fading in. */
    public static Animator a(View view) {
        return zoomAlpha(view, 0.5f, 1f, 0f, 1f);
    }

    /** Shrinks to half size while fading out. */
    public static Animator b(View view) {
        return zoomAlpha(view, 1f, 0.5f, 1f, 0f);
    }

    private static Animator zoomAlpha(View view, float fromScale, float toScale, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale),
                ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale),
                ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha));
        return set;
    }
}
