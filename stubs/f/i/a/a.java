// Stand-in for the particlesmasher library's smash animator (not served): fades the view out and
// hides it; no particles drawn.
package f.i.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class a {

    private static final long DURATION = 300L;

    public final View view;
    /** The smash style, horizontal and vertical spread (kept only). */
    public int style;
    public float horizontalMultiple;
    public float verticalMultiple;

    public a(View view) {
        this.view = view;
    }

    public a a(int style) {
        this.style = style;
        return this;
    }

    public a a(float horizontalMultiple) {
        this.horizontalMultiple = horizontalMultiple;
        return this;
    }

    public a b(float verticalMultiple) {
        this.verticalMultiple = verticalMultiple;
        return this;
    }

    /** Starts the smash: the view fades out, then is hidden. */
    public void d() {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f).setDuration(DURATION);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        fade.start();
    }
}
