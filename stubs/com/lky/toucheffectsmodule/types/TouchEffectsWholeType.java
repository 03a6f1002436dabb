// Stand-in for the TouchEffects library's effect types (not served); no effect is drawn.
package com.lky.toucheffectsmodule.types;

/** The touch effect given to views. */
public enum TouchEffectsWholeType {
    SCALE,
    NONE
}
