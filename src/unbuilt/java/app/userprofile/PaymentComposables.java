/*
 * Draws the payment part of the user profile in Compose. PaymentScreen hands PaymentScreenContent
 * to a container, and three item functions draw a credit card entry, a PayPal entry and a text for
 * no saved payment. CreditCardItem and PayPalItem build one layout node with a Center-aligned
 * measure policy, then an icon, a divider and a text; CreditCardItem also formats the card's
 * masked number and expiry from PaymentInfo. Each function opens a restart group first. When
 * endRestartGroup returns a scope, the function attaches a lambda holding its own arguments.
 */
package app.userprofile;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.b1_2;
import androidx.compose.ui.platform.e2_2;
import androidx.compose.ui.platform.i0_2;

import app.compose.ContentColor;
import app.compose.LocalContentColors;
import app.compose.LocalTextStyle;
import app.compose.Text;
import app.compose.TextStyleHolder;

import app.layout.TextLayoutStyle;

import app.sheet.SheetLambda;

import app.state2.Alignment;
import app.state2.ModifierCompanion;
import app.state2.UiModifier;

import app.theme2.AppDimens;
import app.theme2.AppTypography;


import app.ui.compose.ComposeUtils;

import app.ui.journey.LayoutHelper;
import app.ui.journey.LayoutPolicies;
import app.ui.journey.SizeUtils;

import blending.BlendModes;

import common.lazy.LazyLambda;

import composables.ComposableLambda;

import cursor.CursorUtil;

import datetime.DateTimeUtils;

import de.db.dbs.zalbevik.R;
import de.db.dbs.traviolib.api.v1.model.PaymentInfo;

import factories.NodeFactory;

import filters.ColorFilters;

import kotlin.jvm.functions.Function0;

import app.ui2.ComposeHelpers;

import app.mapstyle.LayerStyleHelpers;

import measure.MeasurePolicy;

import nodes.NodeProperties;
import nodes.UiNode;

import painting.ImagePainter;

import routes.RouteMapper;

import runtime.Applier;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.RecomposeScope;

import screens.ScreenRestartLambda;

import tracking.CallTracker;

import units.Density;
import units.LayoutDirection;

import unnamed.HashHelper;

import util.CommonUtils;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

public abstract class PaymentComposables {
    /**
     * payment must be non-null, as must its card type, because both are read without checks; i is
     * only passed on to the restart lambda. There is no skipping check, so the whole body runs on
     * every call.
     */
    public static final void CreditCardItem(final PaymentInfo payment, Composer composer, final int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1330830875);
        // The Context read from i0_2.b supplies the Resources for the ProfileSemanticsLabels on
        // the text below.
        Resources res = ((Context) composerImpl.consume(i0_2.b)).getResources();
        Alignment defaultAlignment = RouteMapper.Center;

        // Row holding the card icon and the card text
        composerImpl.startReplaceableGroup(693286680);
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        // The measure policy combines LayoutPolicies.BoxPolicy with Center alignment and is set on
        // the node once it exists.
        MeasurePolicy measurePolicy = LayoutHelper.rememberMeasurePolicy(LayoutPolicies.BoxPolicy, defaultAlignment, composerImpl);
        composerImpl.startReplaceableGroup(-1323940314);
        // Density, layout direction and the e2_2 value are read here from b1_2.e, b1_2.k and
        // b1_2.o before the node is opened.
        Density density = (Density) composerImpl.consume(b1_2.e);
        LayoutDirection layoutDirection = (LayoutDirection) composerImpl.consume(b1_2.k);
        e2_2 viewConfiguration = (e2_2) composerImpl.consume(b1_2.o);

        UiNode.Companion.getClass();

        NodeFactory nodeFactory = NodeProperties.constructor;

        ComposableLambda box = ComposeUtils.wrapInBox(modifierCompanion);

        // Stops with an exception when the applier is not an Applier; throw null is reached only
        // if throwComposeError returns, and it then raises a NullPointerException.
        if (!(composerImpl.applier instanceof Applier)) {
            CallTracker.throwComposeError();
            throw null;
        }
        composerImpl.startNode();

        // While inserting, a new node comes from NodeProperties.constructor; otherwise the node
        // already at this position is reused.
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory);
        } else {
            composerImpl.useNode();
        }
        composerImpl.reusing = false;
        // These setters run after the node is created or reused, so they apply to that node.
        CallTracker.setValue(composerImpl, measurePolicy, NodeProperties.setMeasurePolicy);
        CallTracker.setValue(composerImpl, density, NodeProperties.setDensity);
        CallTracker.setValue(composerImpl, layoutDirection, NodeProperties.setLayoutDirection);

        // The view configuration is applied through layoutAndWrap, and the result goes with the
        // box content to drawItemPair.
        ComposeHelpers.drawItemPair(0, box, ComposeHelpers.layoutAndWrap(composerImpl, viewConfiguration, NodeProperties.setViewConfiguration, composerImpl), composerImpl, 2058660585, -678309503);

        ImagePainter painter = CommonUtils.painterResource(R.drawable.ic_options_card_20dp, composerImpl);

        CommonUtils.currentContext(composerImpl).getClass();

        float size = AppDimens.paddingSmall;

        UiModifier paddedModifier = SizeUtils.padding(modifierCompanion, size);

        CommonUtils.currentContext(composerImpl).getClass();

        UiModifier iconModifier = SizeUtils.paddingHorizontal(paddedModifier, size);

        int blendMode = BlendModes.defaultMode;

        // The card icon gets an empty description string and a color filter built from the current
        // LocalContentColor value.
        CursorUtil.icon(painter, "", iconModifier, null, null, 0.0f, ColorFilters.tint(5, ((ContentColor) composerImpl.consume(LocalContentColors.LocalContentColor)).value()), composerImpl, 56, 56);

        CommonUtils.currentContext(composerImpl).getClass();

        size = AppDimens.spacerWidth;

        UiModifier dividerModifier = SizeUtils.padding(modifierCompanion, size);

        // The divider sits between the icon and the text, padded by AppDimens.spacerWidth.
        DateTimeUtils.divider(dividerModifier, composerImpl, 0);

        YearMonth expiryYearMonth = payment.getExpiryYearMonth();
        String expiry;
        // Expiry is shown as a two-digit month and year: YearMonth 2027-03 becomes "03/27". A null
        // expiry leaves an empty string, so nothing follows "Gültig bis".
        if (expiryYearMonth != null) {
            expiry = DateTimeFormatter.ofPattern("MM/yy").format(expiryYearMonth);
            Intrinsics.checkNotNullExpressionValue(expiry, "ofPattern(\"MM/yy\").format(this)");
        } else {
            expiry = "";
        }

        // Same clickable call as the other items, with a ProfileSemanticsLabels built from this
        // item's number and the resources.
        UiModifier textModifier = ComposeUtils.clickable(modifierCompanion, false, new ProfileSemanticsLabels(4, res));

        TextLayoutStyle textStyle = AppTypography.bodyBaseStyle((TextStyleHolder) composerImpl.consume(LocalTextStyle.LocalTextStyle));

        String name = payment.getCreditCardType().getDisplayText();

        String maskedPan = payment.getMaskedPAN();
        String groupedPan = null;
        // Null stays null. Otherwise the pattern takes four characters at a time, so "ABCDEFGHIJ"
        // becomes "ABCD EFGH IJ"; a length that is a multiple of four ends with a trailing space.
        if (maskedPan != null) {
            // Insert a space after every four characters
            Pattern pattern = Pattern.compile("....");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");

            groupedPan = pattern.matcher(maskedPan).replaceAll("$0 ");
            Intrinsics.checkNotNullExpressionValue(groupedPan, "nativePattern.matcher(in…).replaceAll(replacement)");
        }

        // The label joins the card type name, ": ", the grouped number and "Gültig bis " plus the
        // expiry; the newline pieces then go through CommonUtils.stringOf before display.
        StringBuilder sb = HashHelper.joinPieces("\n                    ", name, ": ", groupedPan, "\n                    Gültig bis ");
        sb.append(expiry);
        sb.append("  \n            ");
        String result = CommonUtils.stringOf(sb.toString());

        LazyLambda textAlign = new LazyLambda(5);

        // Draws the label with the click modifier and the body style taken from LocalTextStyle;
        // the other slots keep their zero or null values.
        Text.show(
                result,
                textModifier,
                0L, 0L, null, null, null,
                0L, null, textAlign,
                0L,
                0,
                false,
                0, null, textStyle, composerImpl, 0, 0, 32252
        );

        LayerStyleHelpers.writeFourBooleans(composerImpl, false, false, true, false);

        // Starts and ends must stay balanced; the restart group opened at the top is closed last,
        // after this endGroup.
        composerImpl.endGroup(false);

        RecomposeScope update = composerImpl.endRestartGroup();
        if (update != null) {
            // Only a returned scope gets a block, which captures this call's payment and i.
            update.block = new androidx.compose.foundation.lazy.layout.m_2(payment, i, 16);
        }
    }

    /**
     * Shows only the "no payment" string as body text, with no layout node of its own.
     */
    public static final void NoPaymentItem(final Composer composer, final int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1292157161);
        // The body runs when i is non-zero or the composer is not skipping; with i equal to 0
        // while skipping, it is passed over.
        if (i != 0 || !composerImpl.skipping()) {
            Resources resources = ((Context) composerImpl.consume(i0_2.b)).getResources();

            UiModifier textModifier = ComposeUtils.clickable(ModifierCompanion.INSTANCE, false, new ProfileSemanticsLabels(5, resources));

            TextLayoutStyle textStyle = AppTypography.bodyBaseStyle((TextStyleHolder) composerImpl.consume(LocalTextStyle.LocalTextStyle));

            String text = DateTimeUtils.stringResource(R.string.user_profile_payment_none, composerImpl);

            Text.show(
                    text, textModifier, 0L, 0L, null, null, null, 0L, null,
                    new LazyLambda(5), 0L, 0, false, 0, null, textStyle, composerImpl, 0, 0, 32252);
        } else {
            // Leaves the group's earlier content as it was.
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope update = composerImpl.endRestartGroup();
        if (update != null) {
            // The block captures i so the scope can run this item again with the same flags.
            update.block = new SheetLambda(i, 12);
        }
    }

    /**
     * Follows the same layout as CreditCardItem, but its text comes from a string resource and
     * does not depend on any payment data.
     */
    public static final void PayPalItem(final Composer composer, final int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1961352557);
        // Same skip rule as NoPaymentItem: the body runs only when i is non-zero or the composer
        // is not skipping.
        if (i != 0 || !composerImpl.skipping()) {
            Resources resources = ((Context) composerImpl.consume(i0_2.b)).getResources();
            Alignment defaultAlignment = RouteMapper.Center;

            // Row holding the PayPal logo and the text
            composerImpl.startReplaceableGroup(693286680);
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            MeasurePolicy measurePolicy = LayoutHelper.rememberMeasurePolicy(LayoutPolicies.BoxPolicy, defaultAlignment, composerImpl);
            composerImpl.startReplaceableGroup(-1323940314);
            Density density = (Density) composerImpl.consume(b1_2.e);
            LayoutDirection layoutDirection = (LayoutDirection) composerImpl.consume(b1_2.k);
            e2_2 viewConfiguration = (e2_2) composerImpl.consume(b1_2.o);

            UiNode.Companion.getClass();

            NodeFactory nodeFactory = NodeProperties.constructor;

            ComposableLambda box = ComposeUtils.wrapInBox(modifierCompanion);
            if (!(composerImpl.applier instanceof Applier)) {
                CallTracker.throwComposeError();
                throw null;
            }
            composerImpl.startNode();

            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            composerImpl.reusing = false;

            CallTracker.setValue(composerImpl, measurePolicy, NodeProperties.setMeasurePolicy);
            CallTracker.setValue(composerImpl, density, NodeProperties.setDensity);
            CallTracker.setValue(composerImpl, layoutDirection, NodeProperties.setLayoutDirection);

            ComposeHelpers.drawItemPair(0, box, ComposeHelpers.layoutAndWrap(composerImpl, viewConfiguration, NodeProperties.setViewConfiguration, composerImpl), composerImpl, 2058660585, -678309503);

            CommonUtils.currentContext(composerImpl).getClass();

            float paddingSmall = AppDimens.paddingSmall;
            UiModifier paddedModifier = SizeUtils.padding(modifierCompanion, paddingSmall);

            CommonUtils.currentContext(composerImpl).getClass();

            UiModifier iconModifier = SizeUtils.paddingHorizontal(paddedModifier, paddingSmall);

            // The logo's description comes from user_profile_payment_paypal_selected, and null is
            // passed where CreditCardItem passes a color filter.
            CursorUtil.icon(CommonUtils.painterResource(R.drawable.ic_paypal_short, composerImpl), resources.getString(R.string.user_profile_payment_paypal_selected), iconModifier, null, null, 0.0f, null, composerImpl, 8, 120);

            CommonUtils.currentContext(composerImpl).getClass();

            UiModifier dividerModifier = SizeUtils.padding(modifierCompanion, AppDimens.spacerWidth);

            DateTimeUtils.divider(dividerModifier, composerImpl, 0);

            UiModifier textModifier = ComposeUtils.clickable(modifierCompanion, false, new ProfileSemanticsLabels(6, resources));

            TextLayoutStyle textStyle = AppTypography.bodyBaseStyle((TextStyleHolder) composerImpl.consume(LocalTextStyle.LocalTextStyle));

            String text = DateTimeUtils.stringResource(R.string.user_profile_payment_paypal_text, composerImpl);

            Text.show(text, textModifier, 0L, 0L, null, null, null, 0L, null,
                    new LazyLambda(5), 0L, 0, false, 0, null, textStyle, composerImpl, 0, 0, 32252);

            LayerStyleHelpers.writeFourBooleans(composerImpl, false, false, true, false);
            composerImpl.endGroup(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope update = composerImpl.endRestartGroup();
        if (update != null) {
            // The block captures i for a later rerun of this item.
            update.block = new SheetLambda(i, 13);
        }
    }

    /**
     * Only the navigation lambda is null-checked; paymentInfo may be null here and goes unchecked,
     * with i, into PaymentScreenContent.
     */
    public static final void PaymentScreen(final PaymentInfo paymentInfo, final Function0 toPaymentScreenNavigation, Composer composer, final int i) {
        Intrinsics.checkNotNullParameter(toPaymentScreenNavigation, "toPaymentScreenNavigation");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1480214241);
        CallTracker.container(null, null, CursorUtil.rememberComposableLambda(composerImpl, 1036383497, new PaymentScreenContent(toPaymentScreenNavigation, i, paymentInfo)), composerImpl, 384, 3);
        RecomposeScope update = composerImpl.endRestartGroup();
        if (update != null) {
            // The restart block captures i, paymentInfo and the navigation lambda, which are the
            // same arguments this call received.
            update.block = new ScreenRestartLambda(i, 6, paymentInfo, toPaymentScreenNavigation);
        }
    }
}
