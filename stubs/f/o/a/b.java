// Stand-in for the TouchEffects library's global settings (not served): keeps them; no effect is drawn.
package f.o.a;

import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

/** The app-wide touch effect settings, given as a chain: effect, views it applies to, a second effect. */
public final class b {

    /** The effect for the views named by {@link #viewTypes}. */
    public static TouchEffectsWholeType wholeType = TouchEffectsWholeType.NONE;
    /** Which views get the effect ("ALL" for every one). */
    public static String viewTypes = "";
    /** The second effect given in the chain (kept). */
    public static TouchEffectsWholeType otherType = TouchEffectsWholeType.NONE;

    private b() {
    }

    public static b b(TouchEffectsWholeType type) {
        wholeType = type;
        return new b();
    }

    public b a(String types) {
        viewTypes = types;
        return this;
    }

    public b a(TouchEffectsWholeType type) {
        otherType = type;
        return this;
    }
}
