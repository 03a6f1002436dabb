// Stand-in for the AnyLayer-like dialog library's dialog layer (not served): a small working layer
// on android.app.Dialog, written from the app's callers.
package m.a.a;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog layer: a full-window background of the given colour with the content layout placed by
 * its gravity. Set it up, then {@link #c()} shows it and {@link #a()} dismisses it (at once: the
 * exit animation is not played, so a dismissed layer is gone when a() returns).
 */
public class d_2 {

    private final Context context;
    private int layoutRes;
    private boolean cancelOnOutside;
    private boolean cancelOnBack;
    private int backgroundColor = Color.TRANSPARENT;
    /** Background blur radius (kept only; not drawn). */
    private float blur;
    /** The entry animation's duration in ms; below 0 keeps the animator's own. */
    private long duration = -1;
    private int gravity = Gravity.CENTER;
    private f_2.n_2 binder;
    private f_2.p dismissListener;
    private f_2.m_2 animator;
    private final List<Click> clicks = new ArrayList<>();
    private Dialog dialog;
    private View content;

    private static final class Click {
        final int[] ids;
        final f_2.o listener;
        final boolean dismiss;

        Click(int[] ids, f_2.o listener, boolean dismiss) {
            this.ids = ids;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    private d_2(Context context) {
        this.context = context;
    }

    /** A new dialog layer over the given (activity) context. */
    public static d_2 a(Context context) {
        return new d_2(context);
    }

    /** The content layout. */
    public d_2 b(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** Whether a tap outside the content dismisses the layer. */
    public d_2 b(boolean cancelOnOutside) {
        this.cancelOnOutside = cancelOnOutside;
        return this;
    }

    /** Whether the back key dismisses the layer. */
    public d_2 a(boolean cancelOnBack) {
        this.cancelOnBack = cancelOnBack;
        return this;
    }

    /** The background colour behind the content. */
    public d_2 a(int color) {
        this.backgroundColor = color;
        return this;
    }

    public d_2 a(float blur) {
        this.blur = blur;
        return this;
    }

    public d_2 a(long duration) {
        this.duration = duration;
        return this;
    }

    /** Where the content sits (a {@link Gravity} value). */
    public d_2 d(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public d_2 a(f_2.n_2 binder) {
        this.binder = binder;
        return this;
    }

    public d_2 a(f_2.p dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public d_2 a(f_2.m_2 animator) {
        this.animator = animator;
        return this;
    }

    /** Runs the listener on a click on any of the ids; the layer stays open. */
    public d_2 a(f_2.o listener, int... ids) {
        clicks.add(new Click(ids, listener, false));
        return this;
    }

    /** Runs the listener on a click on the id; the layer stays open. */
    public d_2 a(int id, f_2.o listener) {
        clicks.add(new Click(new int[]{id}, listener, false));
        return this;
    }

    /** Runs the listener on a click on the id, then dismisses the layer. */
    public d_2 b(int id, f_2.o listener) {
        clicks.add(new Click(new int[]{id}, listener, true));
        return this;
    }

    /** Dismisses the layer on a click on the id or any of the other ids. */
    public d_2 a(int id, int... ids) {
        int[] all = new int[ids.length + 1];
        all[0] = id;
        System.arraycopy(ids, 0, all, 1, ids.length);
        clicks.add(new Click(all, null, true));
        return this;
    }

    /** Makes the content, binds it, wires the clicks and shows the layer. */
    public void c() {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        root.setOnClickListener(v -> {
            if (cancelOnOutside) {
                a();
            }
        });
        content = LayoutInflater.from(context).inflate(layoutRes, root, false);
        // Taps on the content are its own, not "outside".
        content.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.gravity = gravity;
        root.addView(content, params);

        for (Click click : clicks) {
            for (int id : click.ids) {
                View view = content.findViewById(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(v -> {
                    if (click.listener != null) {
                        click.listener.onClick(this, v);
                    }
                    if (click.dismiss) {
                        a();
                    }
                });
            }
        }
        if (binder != null) {
            binder.a(this);
        }

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (cancelOnBack) {
                    d_2.this.a();
                }
            }
        };
        dialog.setCancelable(false);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        if (animator != null) {
            Animator in = animator.inAnim(content);
            if (duration >= 0) {
                in.setDuration(duration);
            }
            in.start();
        }
    }

    /** Dismisses the layer if it is showing, telling the dismiss listener. */
    public void a() {
        if (!b()) {
            return;
        }
        if (dismissListener != null) {
            dismissListener.onDismissing(this);
        }
        dialog.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    /** Whether the layer is showing. */
    public boolean b() {
        return dialog != null && dialog.isShowing();
    }

    /** A view of the content, or null. */
    public View c(int id) {
        return content == null ? null : content.findViewById(id);
    }
}
