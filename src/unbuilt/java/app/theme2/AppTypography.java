package app.theme2;

import app.ui.compose.g1_2;

import app.compose.e8_2;

import de.db.dbs.zalbevik.R;

import rg.r_2;

import app.layout.b0_2;

import app.ui4.c0_2;
import app.ui4.p_2;
import app.ui4.u_2;

public abstract class AppTypography {
    public static final e8_2 fontFamily;
    public static final b0_2 defaultTextStyle;

    static {
        // normal is paired with dbsansregular and c0_2.e with dbsansbold. The style methods choose
        // a face by passing one of these values.
        c0_2 normal = c0_2.b;
        p_2[] fonts = {
                db.p_2.u(R.font.dbsansregular, normal),
                db.p_2.u(R.font.dbsansbold, c0_2.e)
        };
        u_2 family = new u_2(r_2.y2(fonts));
        fontFamily = new e8_2(family, 16382);
        defaultTextStyle = new b0_2(
            0L,
            0L,
            normal,
            null,
            family,
            g1_2.Y1(0x200000000L, 0.007f),
            null,
            null,
            0L,
            261979
            );
    }

    /**
     * Size and line height passed to A1: title 18/24, subtitle 12/18, body 14/20, caption 16/24,
     * label 24/32, button 20/26.
     */
    public static final b0_2 titleStyle(e8_2 fontFamily) {
        return withDefaults(titleBaseStyle(fontFamily));
    }

    public static final b0_2 titleBaseStyle(e8_2 fontFamily) {
        return b0_2.a(defaultTextStyle, 0L, g1_2.A1(18), null, null, 0L, null,g1_2.A1(24), 196605);
    }


    public static final b0_2 subtitleStyle(e8_2 textStyleHolder) {
        return withDefaults(subtitleBaseStyle(textStyleHolder));
    }

    public static final b0_2 subtitleBaseStyle(e8_2 textStyleHolder) {
        return b0_2.a(defaultTextStyle, 0L, g1_2.A1(12), null, null, 0L, null, g1_2.A1(18), 196605);
    }

    public static final b0_2 bodyStyle(e8_2 textStyleHolder) {
        return withDefaults(bodyBaseStyle(textStyleHolder));
    }


    public static final b0_2 bodyBaseStyle(e8_2 textStyleHolder) {
        return b0_2.a(defaultTextStyle, 0L, g1_2.A1(14), null, null, 0L, null, g1_2.A1(20), 196605);
    }

    public static final b0_2 captionStyle(e8_2 textStyleHolder) {
        return withDefaults(captionBaseStyle(textStyleHolder));
    }

    public static final b0_2 captionBaseStyle( e8_2 textStyleHolder) {
        return b0_2.a(defaultTextStyle, 0L, g1_2.A1(16), null, null, 0L, null, g1_2.A1(24), 196605);
    }

    public static final b0_2 labelStyle(e8_2 textStyleHolder) {
        // The mask 196601 is 4 below the 196605 used elsewhere, and this call passes c0_2.e where
        // the others pass null. Keep the two in step.
        return b0_2.a(defaultTextStyle, 0L, g1_2.A1(24), c0_2.e, null, 0L, null, g1_2.A1(32), 196601);
    }

    public static final b0_2 buttonStyle(e8_2 textStyleHolder) {
        // This style does not go through withDefaults, so it keeps normal from defaultTextStyle.
        return b0_2.a(defaultTextStyle, 0L, g1_2.A1(20), null, null, 0L, null, g1_2.A1(26), 196605);
    }

    /**
     * Sets c0_2.e, the value paired with dbsansbold, over the given style. Used by title,
     * subtitle, body and caption.
     */
    public static final b0_2 withDefaults(b0_2 textStyle) {
       return b0_2.a(textStyle, 0L, 0L, c0_2.e, null, 0L, null,
               0L, 262139);
    }
}
