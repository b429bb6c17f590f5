package app.drawable;

import kotlin.reflect.KProperty;

import app.ui2.t_2;

import r1.r_2;
import r1.v_2;

/**
 * Semantics properties for drawable rendering.
 */
public abstract class DrawableProperties {
    /** Property references for the delegated drawableId semantics property */
    public static final KProperty[] drawableIdProperties = new KProperty[]{
            t_2.n(DrawableProperties.class, "drawableId", "getDrawableId(Landroidx/compose/ui/semantics/SemanticsPropertyReceiver;)I", 1)
    };
    /** Semantics key for drawable resource ID */
    public static final v_2 drawableResKey = new v_2("DrawableResId", r_2.g);
}
