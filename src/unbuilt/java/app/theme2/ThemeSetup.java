package app.theme2;

import androidx.compose.runtime.Composer;
import android.content.res.Configuration;
import android.view.View;

import androidx.compose.ui.platform.a1_2;
import androidx.compose.ui.platform.i0_2;

import app.config.AppConfig;
import app.theme3.ColorScheme;
import app.theme3.FirstFlavorDarkColors;
import app.theme3.FirstFlavorLightColors;
import app.theme3.FourthFlavorDarkColors;
import app.theme3.FourthFlavorLightColors;
import app.theme3.SecondFlavorDarkColors;
import app.theme3.SecondFlavorLightColors;
import app.theme3.ThemeDefaults;
import app.theme3.ThirdFlavorDarkColors;
import app.theme3.ThirdFlavorLightColors;

import app.ui.compose.d0_2;

import kotlin.jvm.functions.Function2;

import app.compose.k0_2;
import app.compose.s2_2;

import h0.k1_2;
import h0.m1_2;
import h0.q2_2;
import h0.v_2;

import h1.c_2;

import kotlin.NoWhenBranchMatchedException;

import app.compose.lambda.s_2;

import z8.b_2;

/**
 * colorScheme is the value that ProvideDimensions binds, through b(...), to the remembered
 * DimensionValues.
 */
public abstract  class ThemeSetup {
    public static final q2_2 colorScheme =  new q2_2(a1_2.l);

    public static final void ProvideDimensions(DimensionValues dimensions, Function2 content, Composer composer, int changed){
        int index;

        v_2 composerImpl = (v_2)composer;
        composerImpl.g0(693776369);

        // The 14 bits hold the dimensions state and the 112 bits the content state. When the
        // caller leaves a group at 0, it is filled from e(...): 4 or 2, and 32 or 16.
        if ((changed & 14) == 0) {
            index = (composerImpl.e(dimensions)? 4: 2)|  changed;
        }
        else {
            index = changed;
        }
        if ((changed & 112) == 0) {
            index |= composerImpl.e(content)? 32: 16;
        }

        // skip when nothing changed
        if ((index & 91) == 18 && composerImpl.C()) {
            composerImpl.Y();
        }
        else {
            // remember the dimensions
            composerImpl.f0(-492369756);
            Object remembered = composerImpl.F();
            // Only when F() returns the gj.b_2.b marker are the incoming dimensions used.
            // Otherwise the earlier value wins, even if different dimensions were passed.
            if (remembered == gj.b_2.b) {
                composerImpl.t0(dimensions);
                remembered = dimensions;
            }
            composerImpl.r(false);
            DimensionValues rememberedDimensions = (DimensionValues)remembered;
            gl.h_2.M(new k1_2[]{colorScheme.b(rememberedDimensions)}, content, composerImpl, index & 112 | 8);
        }

        m1_2 scope = composerImpl.v();
        if (scope != null) {
            // The re-run callback captures the caller's changed, not the computed index.
            scope.d = new s_2(dimensions, content, changed, 23);
        }
    }

    /**
     * default1 bits: 1 defaults appFlavor, 2 defaults useDarkTheme, 4 defaults content. The
     * parameter states sit in changed at 14, 112 and 896.
     */
    public static final void AppTheme(AppFlavor appFlavor, boolean useDarkTheme, Function2 content, Composer composer, int changed, int default1){
        int index;
        AppFlavor flavor;

        v_2 composerImpl = (v_2)composer;
        composerImpl.g0(-488706767);

        int flavorDefaulted = default1 & 1;
        if(flavorDefaulted != 0){
            // 6 sets both 4 and 2, and the skip mask reads only the 2 from this group, so a
            // defaulted flavor never blocks skipping.
            index = changed | 6;
            flavor = appFlavor;
        }
        else if ((changed & 14) == 0) {
            flavor = appFlavor;
            index = (composerImpl.e(appFlavor)? 4: 2)|  changed;
        }
        else {
            flavor = appFlavor;
            index = changed;
        }
        if((changed & 112) == 0){
            int darkThemeBits;
            // A defaulted dark flag always counts as 16 here, because its value is only resolved
            // further down.
            if ((default1 & 2) == 0 && composerImpl.f(useDarkTheme)) {
                darkThemeBits = 32;
            }
            else {
                darkThemeBits = 16;
            }
            index |= darkThemeBits;
        }
        if ((default1 & 4) != 0) {
            // 384 = 256 | 128. The skip mask keeps only the 128, so a defaulted content still
            // allows skipping.
            index |= 384;
        }
        else if ((changed & 896) == 0) {
            index |= composerImpl.e(content)? 256: 128;
        }

        // skip when nothing changed
        if((index & 731) == 146 && composerImpl.C()){
            composerImpl.Y();
        }else{
            composerImpl.a0();
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Y();
                if ((default1 & 2) != 0) {
                    index &= ~112;
                }
            }
            else {
                // defaults: flavor VGN, dark theme from the system setting
                if (flavorDefaulted != 0) {
                    flavor = AppFlavor.VGN;
                }
                if ((default1 & 2) != 0) {
                    useDarkTheme = c_2.W0(composerImpl);
                    index &= ~112;
                }
            }
            composerImpl.s();

            // This is a global write on every pass that does not skip, so the last AppTheme call
            // decides AppConfig.flavor for all readers.
            AppConfig.flavor = flavor;
            int screenWidthDp = ((Configuration) composerImpl.j(i0_2.a)).screenWidthDp;
            DimensionValues dimensions = Dimensions.values;
            int themeVersion = ThemeDefaults.themeVersion;

            ColorScheme scheme;
            // Each flavor maps to exactly one light and one dark scheme. A new AppFlavor constant
            // without a case here throws NoWhenBranchMatchedException.
            switch (flavor) {
                case TICKIN:
                    if (useDarkTheme) {
                        scheme = FirstFlavorDarkColors.instance;
                        break;
                    }
                    scheme = FirstFlavorLightColors.instance;
                    break;
                case SPNVNORD:
                    if (useDarkTheme) {
                        scheme = SecondFlavorDarkColors.instance;
                        break;
                    }
                    scheme = SecondFlavorLightColors.instance;
                    break;
                case NRW:
                    if (useDarkTheme) {
                        scheme = ThirdFlavorDarkColors.instance;
                        break;
                    }
                    scheme = ThirdFlavorLightColors.instance;
                    break;
                case VGN:
                    if (useDarkTheme) {
                        scheme = FourthFlavorDarkColors.instance;
                        break;
                    }
                    scheme = FourthFlavorLightColors.instance;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            long primary = scheme.primary();
            long primaryVariant = scheme.primaryVariant();
            long secondary = scheme.secondary();
            long secondaryVariant = scheme.secondaryVariant();
            long background = scheme.background();
            long surface = scheme.surface();
            long error = scheme.error();
            long onError = scheme.onError();
            long onPrimary = scheme.onPrimary();
            long onSecondary = scheme.onSecondary();
            long onSurface = scheme.onSurface();
            long onBackground = scheme.onBackground();
            // The last argument is true for light themes.
            k0_2 colors = new k0_2(primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
                    onPrimary, onSecondary, onBackground, onSurface, onError, !useDarkTheme);

            // copy the colors outside the material palette into the shared holder
            scheme.firstSpareColor();
            scheme.secondSpareColor();
            // These static fields are rewritten on every pass, so they reflect whichever scheme
            // ran last.
            ThemeDefaults.firstExtraColor = scheme.firstExtraColor();
            ThemeDefaults.secondExtraColor = scheme.secondExtraColor();
            ThemeDefaults.thirdExtraColor = scheme.thirdExtraColor();
            scheme.thirdSpareColor();
            ThemeDefaults.fourthExtraColor = scheme.fourthExtraColor();
            ThemeDefaults.fifthExtraColor = scheme.fifthExtraColor();
            ThemeDefaults.sixthExtraColor = scheme.sixthExtraColor();

            View view = (View) composerImpl.j(i0_2.f);
            c_2.U(new d0_2(view, colors, useDarkTheme, 4), composerImpl);
            // 48 puts 32 in the content group and leaves the dimensions group at 0, so
            // ProvideDimensions checks the dimensions itself.
            ProvideDimensions(dimensions, b_2.b0(composerImpl, -374289030, new s_2(colors, content, index, 24)), composerImpl, 48);
        }

        m1_2 scope = composerImpl.v();
        if (scope != null) {
            // Captures changed and default1 as received, so a re-run resolves the same defaults
            // again. flavor and useDarkTheme are the resolved values.
            scope.d = new s2_2(flavor, useDarkTheme, content, changed, default1, 3);
        }
    }
}
