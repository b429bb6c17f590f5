/*
 * Builds the app's Compose theme. AppTheme resolves a flavor and a dark-mode flag, falling back to
 * VGN and the system setting, picks one of eight color schemes, turns its colors into a Material
 * palette plus static ThemeDefaults fields, tints the status bar, and wraps content in
 * ProvideDimensions, then MaterialTheme. ProvideDimensions keeps the first dimensions it receives
 * and exposes them through the colorScheme local. Both functions follow the Compose restart-group
 * protocol: bitmasks decide whether a call may skip, and each registers itself to be re-run.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material.Colors;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.core.view.WindowCompat;

import app.theme3.ColorScheme;
import app.theme3.GreenBaseColorScheme;
import app.theme3.GreenExtendedColorScheme;
import app.theme3.LimeBaseColorScheme;
import app.theme3.LimeExtendedColorScheme;
import app.theme3.MagentaBaseColorScheme;
import app.theme3.MagentaExtendedColorScheme;
import app.theme3.OrangeBaseColorScheme;
import app.theme3.OrangeExtendedColorScheme;
import app.theme3.ThemeDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.NoWhenBranchMatchedException;

public abstract  class ThemeSetup {
    /**
     * Carries DimensionValues, not colors; readers with no provider above get a new instance from
     * the default factory, and as a static local a new value recomposes the whole provided
     * subtree.
     */
    public static final ProvidableCompositionLocal<DimensionValues> colorScheme = CompositionLocalKt.staticCompositionLocalOf(DimensionValues::new);

    /** The flavor of the last AppTheme pass; read app-wide. */
    public static AppFlavor flavor;
    /** The app's spacings, the ones appDimens() gives. */
    public static final ScreenDimens dimens = ScreenDimensKt.appDimens();

    /**
     * Each parameter owns three bits of changed, mask 14 for dimensions and 112 for content, while
     * bit 0 forces a re-run; bits left at zero are filled by composer.changed with 4 or 32 for a
     * differing value and 2 or 16 for an equal one.
     */
    public static final void ProvideDimensions(DimensionValues dimensions, Function2 content, Composer composer, int changed){
        int index;

        Composer composerImpl = composer.startRestartGroup(693776369);

        if ((changed & 14) == 0) {
            index = (composerImpl.changed(dimensions)? 4: 2)|  changed;
        }
        else {
            index = changed;
        }
        if ((changed & 112) == 0) {
            index |= composerImpl.changed(content)? 32: 16;
        }

        // skip when nothing changed
        if ((index & 91) == 18 && composerImpl.getSkipping()) {
            // Reached only when index & 91 is 18: 2 and 16 present, 1, 8 and 64 absent; for
            // example changed 0 with both values equal gives 2 | 16 = 18.
            composerImpl.skipToGroupEnd();
        }
        else {
            // remember the dimensions
            composerImpl.startReplaceableGroup(-492369756);
            Object remembered = composerImpl.rememberedValue();
            // Only when rememberedValue() returns the Empty marker are the incoming dimensions used.
            // Otherwise the earlier value wins, even if different dimensions were passed.
            if (remembered == Composer.Companion.getEmpty()) {
                composerImpl.updateRememberedValue(dimensions);
                remembered = dimensions;
            }
            composerImpl.endReplaceableGroup();
            DimensionValues rememberedDimensions = (DimensionValues)remembered;
            // Content's bits from index are forwarded, with 8 added, as the provider call's flags.
            CompositionLocalKt.CompositionLocalProvider(new ProvidedValue<?>[]{colorScheme.provides(rememberedDimensions)}, content, composerImpl, index & 112 | 8);
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        // The returned scope stores this lambda to re-run ProvideDimensions with the same
        // arguments, with the force bit set.
        if (scope != null) {
            scope.updateScope((c, i) -> {
                ProvideDimensions(dimensions, content, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * default1 marks omitted parameters: 1 for appFlavor, 2 for useDarkTheme, 4 for content; an
     * omitted flavor puts 6 in its bits, so it never counts as changed.
     */
    public static final void AppTheme(AppFlavor appFlavor, boolean useDarkTheme, Function2 content, Composer composer, int changed, int default1){
        int index;
        AppFlavor flavor;

        Composer composerImpl = composer.startRestartGroup(-488706767);

        int flavorDefaulted = default1 & 1;
        if(flavorDefaulted != 0){
            index = changed | 6;
            flavor = appFlavor;
        }
        else if ((changed & 14) == 0) {
            flavor = appFlavor;
            index = (composerImpl.changed(appFlavor)? 4: 2)|  changed;
        }
        else {
            flavor = appFlavor;
            index = changed;
        }
        if((changed & 112) == 0){
            int darkThemeBits;
            // An omitted dark flag is not compared and counts as unchanged (16); its value comes
            // from the system setting further down.
            if ((default1 & 2) == 0 && composerImpl.changed(useDarkTheme)) {
                darkThemeBits = 32;
            }
            else {
                darkThemeBits = 16;
            }
            index |= darkThemeBits;
        }
        if ((default1 & 4) != 0) {
            // 384 is 128 plus 256, so an omitted content is never compared.
            index |= 384;
        }
        else if ((changed & 896) == 0) {
            index |= composerImpl.changed(content)? 256: 128;
        }

        // skip when nothing changed
        if((index & 731) == 146 && composerImpl.getSkipping()){
            // Skipping needs index & 731 == 146: 2, 16 and 128 set, 1, 8, 64 and 512 clear; an
            // omitted flavor (6) or content (384) still passes because 4 and 256 lie outside the
            // mask.
            composerImpl.skipToGroupEnd();
        }else{
            composerImpl.startDefaults();
            // On a forced re-run with valid defaults the passed-in values are kept; otherwise
            // omitted parameters are recomputed below.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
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
                    useDarkTheme = DarkThemeKt.isSystemInDarkTheme(composerImpl, 0);
                    index &= ~112;
                }
            }
            composerImpl.endDefaults();

            // A skipped pass leaves this field as it was; it stays null until some AppTheme call
            // first gets here.
            ThemeSetup.flavor = flavor;
            int screenWidthDp = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).screenWidthDp;
            DimensionValues dimensions = Dimensions.values;
            int themeVersion = ThemeDefaults.zero;

            ColorScheme scheme;
            // Dark mode takes each flavor's Base scheme and light mode its Extended one, e.g. NRW
            // with useDarkTheme false gives MagentaExtendedColorScheme; a null flavor throws
            // NullPointerException here.
            switch (flavor) {
                case TICKIN:
                    if (useDarkTheme) {
                        scheme = GreenBaseColorScheme.INSTANCE;
                        break;
                    }
                    scheme = GreenExtendedColorScheme.INSTANCE;
                    break;
                case SPNVNORD:
                    if (useDarkTheme) {
                        scheme = LimeBaseColorScheme.INSTANCE;
                        break;
                    }
                    scheme = LimeExtendedColorScheme.INSTANCE;
                    break;
                case NRW:
                    if (useDarkTheme) {
                        scheme = MagentaBaseColorScheme.INSTANCE;
                        break;
                    }
                    scheme = MagentaExtendedColorScheme.INSTANCE;
                    break;
                case VGN:
                    if (useDarkTheme) {
                        scheme = OrangeBaseColorScheme.INSTANCE;
                        break;
                    }
                    scheme = OrangeExtendedColorScheme.INSTANCE;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Local names differ from the getters (errorColor is stored as surface,
            // backgroundColor as error), so argument position below decides which scheme color
            // fills which slot.
            long primary = scheme.primaryColor();
            long primaryVariant = scheme.onPrimaryColor();
            long secondary = scheme.secondaryColor();
            long secondaryVariant = scheme.onSecondaryColor();
            long background = scheme.tertiaryColor();
            long surface = scheme.errorColor();
            long error = scheme.backgroundColor();
            long onError = scheme.surfaceColor();
            long onPrimary = scheme.primaryContainer();
            long onSecondary = scheme.onPrimaryContainer();
            long onSurface = scheme.surfaceDim();
            long onBackground = scheme.surfaceBright();
            // The last argument is true only for a light theme.
            Colors colors = ThemeColors.colors(primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
                    onPrimary, onSecondary, onBackground, onSurface, onError, !useDarkTheme);

            // copy the colors outside the material palette into the shared holder
            scheme.surfaceContainer();
            scheme.surfaceVariant();
            // Class-qualified writes to static fields, so they hold the scheme of the latest pass
            // that reached here.
            ThemeDefaults.surfaceColor = scheme.outline();
            ThemeDefaults.backgroundColor = scheme.outlineVariant();
            ThemeDefaults.accentColor = scheme.inverseSurface();
            scheme.inverseOnSurface();
            ThemeDefaults.baseColor = scheme.inversePrimary();
            ThemeDefaults.highlightColor = scheme.scrim();
            ThemeDefaults.shadowColor = scheme.shadow();

            View view = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // useDarkTheme is reassigned above, so the lambda captures this effectively final
            // copy.
            boolean dark = useDarkTheme;
            // status bar in the primary colour, with dark icons on light themes
            EffectsKt.SideEffect(() -> {
                // SideEffect runs this after each successful composition; in layout previews or
                // with a non-Activity context the window is left untouched.
                if (!view.isInEditMode() && view.getContext() instanceof Activity) {
                    Window window = ((Activity) view.getContext()).getWindow();
                    // For sRGB colors Compose keeps the ARGB int in the upper 32 bits of the long,
                    // so the unsigned shift yields it.
                    window.setStatusBarColor((int) (primary >>> 32));
                    WindowCompat.getInsetsController(window, view).setAppearanceLightStatusBars(!dark);
                }
                return Unit.INSTANCE;
            }, composerImpl, 0);
            // Flags 48 fill content's bits with 16 and 32, so ProvideDimensions never compares the
            // lambda yet can still skip, since 64 stays clear.
            ProvideDimensions(dimensions, ComposableLambdaKt.composableLambda(composerImpl, -374289030, true, (Function2<Composer, Integer, Unit>) (c, i) -> {
                if ((i & 11) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // Default mask 6 marks typography and shapes as omitted, so MaterialTheme uses
                    // its own defaults for both.
                    MaterialThemeKt.MaterialTheme(colors, null, null, content, c, 0, 6);
                }
                return Unit.INSTANCE;
            }), composerImpl, 48);
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Copies for the lambda, since flavor and useDarkTheme were reassigned; as default1 is
            // passed again, a re-run with invalid defaults recomputes the omitted values.
            AppFlavor resolvedFlavor = flavor;
            boolean resolvedDark = useDarkTheme;
            scope.updateScope((c, i) -> {
                AppTheme(resolvedFlavor, resolvedDark, content, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), default1);
                return Unit.INSTANCE;
            });
        }
    }
}
