// Stand-in for the AnyLayer-like dialog library's listener types (not served), written from the app's callers.
package m.a.a;

import android.animation.Animator;
import android.view.View;

/** The listener types of a {@link d_2} layer. */
public final class f_2 {

    private f_2() {
    }

    /** Fills the layer's views once its content is made, before it shows. */
    public interface n_2 {
        void a(d_2 layer);
    }

    /** A click on one of the layer's views. */
    public interface o {
        void onClick(d_2 layer, View view);
    }

    /** Told when the layer starts to go and when it has gone. */
    public interface p {
        void onDismissing(d_2 layer);

        void onDismissed(d_2 layer);
    }

    /** The content's entry and exit animations. */
    public interface m_2 {
        Animator inAnim(View view);

        Animator outAnim(View view);
    }
}
