/*
 * Draws one history entry as a card. The card has a clickable row with a billing action area, a
 * period title, the amount and a rotating arrow; below it sit a divider and, when expanded, the
 * ticket summary. The row and the arrow both flip the same remembered boolean, which drives both
 * the arrow's animated angle and whether the summary is shown. Every group and node opened on the
 * composer must be closed in reverse order on each branch. The restart scope re-invokes the card
 * with the same arguments when its state changes. A sample monthly history is also built once when
 * the class loads.
 */
package app.ticket3;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import androidx.compose.ui.platform.b1_2;
import androidx.compose.ui.platform.e2_2;

import app.compose.IconButton;
import app.compose.LocalTextStyle;
import app.compose.NodeSetter;
import app.compose.Text;
import app.compose.TextStyleHolder;
import app.compose.lambda.DispatchLambda2;
import app.composable.ComposableLambda;
import app.coroutine.Utilities;
import app.cursor.CursorUtil;
import app.draw.setters.NodeFactory;
import app.empty.ComposerEmpty;
import app.flow.AnimateAsState;
import app.flow.AnimationState;
import app.flow.Easings;
import app.format.TicketScreen;
import app.functions.Function0;
import app.layout.MeasurePolicy;
import app.mapstyle.LayerStyleHelpers;
import app.marker.EmptyValue;
import app.node.ComposeUiNode;
import app.node.NodeSetters;
import app.play.FlowFactory;
import app.reflect.CommonHelpers;
import app.route.RouteMapper;
import app.runtime.Applier;
import app.runtime.ComposeState;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.runtime.CompositionLocalKey;
import app.runtime.RecomposeScope;
import app.shapes.ItemContentLambda;
import app.state2.Modifier2;
import app.state2.ModifierCompanion;
import app.state2.VerticalAlignment;
import app.theme2.AppTypography;
import app.theme2.Dimens;
import app.ticket.TicketScreens;
import app.ticket2.HistoryAllEntry;
import app.ticket2.HistoryScreenViewModel;
import app.ticket2.TicketScreenModel;
import app.tracker.CallTracker;
import app.ui.compose.ComposeUtils;
import app.ui.journey.Arrangements;
import app.ui.journey.BoxLayouts;
import app.ui.journey.BoxScopeInstance;
import app.ui.journey.DropdownMenuScope;
import app.ui.journey.HorizontalArrangement;
import app.ui.journey.JourneyScreens;
import app.ui.journey.RowPolicies;
import app.ui.journey.RowScopeInstance;
import app.ui.journey.SizeUtils;
import app.ui2.ComposeHelpers;
import app.unit.Density;
import app.unit.LayoutDirection;

import de.db.dbs.traviolib.api.v1.model.HistoryBilling;
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly;
import de.db.dbs.traviolib.api.v1.model.TicketSummary;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

public abstract class HistoryEntryCards {
    /**
     * Set once during class initialization; every timestamp in it is taken at that moment.
     */
    public static final HistoryMonthly SampleHistoryMonthly;

    // Builds a monthly history with three billings and the summary and tickets of a fresh view model.
    static {
        try {
            LocalDate date = LocalDate.now();
            Intrinsics.checkNotNullExpressionValue(date, "now()");
            HistoryBilling[] billings = new HistoryBilling[3];
            OffsetDateTime time = OffsetDateTime.now();
            Intrinsics.checkNotNullExpressionValue(time, "now()");
            billings[0] = new HistoryBilling("Korrektur", "123456", time, null, null, "", null, null);
            OffsetDateTime time1 = OffsetDateTime.now();
            Intrinsics.checkNotNullExpressionValue(time1, "now()");
            billings[1] = new HistoryBilling("Storno", "123456", time1, null, null, "", null, null);
            OffsetDateTime time2 = OffsetDateTime.now();
            Intrinsics.checkNotNullExpressionValue(time2, "now()");
            billings[2] = new HistoryBilling("Rechnung", "123456", time2, null, null, "", null, null);
            List list = Utilities.listOf(billings);
            // Summary and tickets come from two separate new view models. A null summary throws a
            // plain Exception, and the catch below rethrows it, so class initialization fails.
            TicketSummary summary = (TicketSummary) new HistoryScreenViewModel().monthlySummary.getValue();
            if (summary == null) {
                throw new Exception();
            }
            Object details = new HistoryScreenViewModel().monthlyTickets.getValue();
            // A null ticket list fails here with a NullPointerException, which is also rethrown
            // from the catch.
            Intrinsics.checkNotNull(details);
            List detailList = (List) details;
            OffsetDateTime time3 = OffsetDateTime.now();
            Intrinsics.checkNotNullExpressionValue(time3, "now()");
            SampleHistoryMonthly = new HistoryMonthly(date, "123456", list, summary, detailList, time3);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so control never comes back to this throw statement; the
            // statement only makes the catch branch end in a throw.
            throw sneakyThrow(thrown);
        }
    }

    public static final void HistoryEntryCard(TicketScreenModel viewModel, HistoryAllEntry entry, Integer idx, Function0 navigateToDiscountTariffCard, Function0 navigateToEditTicketSheet,
                                        Function0 navigateToDetailTicketSheet, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(entry, "entry");
        Intrinsics.checkNotNullParameter(navigateToDiscountTariffCard, "navigateToDiscountTariffCard");
        Intrinsics.checkNotNullParameter(navigateToEditTicketSheet, "navigateToEditTicketSheet");
        Intrinsics.checkNotNullParameter(navigateToDetailTicketSheet, "navigateToDetailTicketSheet");
        ComposerImpl impl = (ComposerImpl) composer;
        // Must be matched by endRestartGroup at the end of the method on every path, or the
        // composer's group stack falls out of step.
        impl.startRestartGroup(-1677224466);
        Integer index;
        // Bit 4 of defaults marks the index argument as omitted. For example, defaults = 4 gives a
        // null index even when idx is non-null.
        if ((defaults & 4) != 0) {
            index = null;
        } else {
            index = idx;
        }
        // The Context is read once and used only by the single-billing button's click lambda.
        Context context = (Context) impl.consume(androidx.compose.ui.platform.i0_2.b);
        impl.startReplaceableGroup(-492369756);
        // On the first composition the slot is EMPTY, so a false state is created and stored.
        // Later compositions get the same object back, which keeps the expanded flag across
        // recompositions.
        Object remembered = impl.rememberedValue();
        EmptyValue empty = ComposerEmpty.EMPTY;
        if (remembered == empty) {
            remembered = CallTracker.mutableStateOf(Boolean.FALSE);
            impl.updateRememberedValue(remembered);
        }
        impl.endGroup(false);
        ComposeState composeState = (ComposeState) remembered;
        // The target angle is 180 when expanded and 0 otherwise. The animated value rotates the
        // arrow further down.
        AnimationState rotation = AnimateAsState.animateFloat(isExpanded(composeState) ? 180.0F : 0.0F, null, 0.0F, null, null, impl, 0, 30);
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        Modifier2 fullWidth = SizeUtils.fillMaxWidth(modifier, 1.0F);
        Utilities.currentDimens(impl).getClass();
        Modifier2 rowModifier = SizeUtils.height(fullWidth, Dimens.rowHeight);
        impl.startReplaceableGroup(1157296644);
        // The toggle lambda is rebuilt only when the state object changed or the slot is empty.
        // Otherwise the cached lambda is reused, so the clickable modifier gets the same callback.
        boolean stateChanged = impl.changed(composeState);
        Object rememberedToggle = impl.rememberedValue();
        Object toggle = stateChanged || rememberedToggle == empty ? LayerStyleHelpers.toggleLambda(composeState, 8, impl) : rememberedToggle;
        impl.endGroup(false);
        // A tap anywhere on the row toggles the flag, and the row's size changes are animated with
        // a 300 ms tween.
        Modifier2 clickableRow = CommonHelpers.animateContentSize(ComposeUtils.clickable(rowModifier, false, (Function0) toggle, 7), Utilities.tween(300, 0, Easings.defaultEasing, 2));
        VerticalAlignment alignment = RouteMapper.rowAlignment;
        HorizontalArrangement arrangement = Arrangements.spaceBetween;
        impl.startReplaceableGroup(693286680);
        // spaceBetween pushes the left group and the price and arrow apart, to the two ends of the
        // row.
        MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(arrangement, alignment, impl);
        impl.startReplaceableGroup(-1323940314);
        CompositionLocalKey localDensity = b1_2.e;
        Density density = (Density) impl.consume(localDensity);
        CompositionLocalKey localLayoutDirection = b1_2.k;
        LayoutDirection layoutDirection = (LayoutDirection) impl.consume(localLayoutDirection);
        CompositionLocalKey localViewConfiguration = b1_2.o;
        e2_2 viewConfiguration = (e2_2) impl.consume(localViewConfiguration);
        ComposeUiNode.Companion.getClass();
        NodeFactory factory = NodeSetters.constructor;
        ComposableLambda materializer = ComposeUtils.materializerOf(clickableRow);
        // Checked once and reused for all three nodes created below. A wrong applier type stops
        // composition before any node is started.
        boolean validApplier = impl.applier instanceof Applier;
        if (!validApplier) {
            CallTracker.invalidApplier();
            throw null;
        }
        impl.startNode();
        // During insertion a new layout node is created; during recomposition the node already in
        // the slot is reused.
        if (impl.inserting) {
            impl.createNode(factory);
        } else {
            impl.useNode();
        }
        impl.reusing = false;
        NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
        // The measure policy, density and layout direction are applied to the row node here. The
        // view configuration goes through the updater handed to composeContent.
        CallTracker.set(impl, rowPolicy, setMeasurePolicy);
        NodeSetter setDensity = NodeSetters.setDensity;
        CallTracker.set(impl, density, setDensity);
        NodeSetter setLayoutDirection = NodeSetters.setLayoutDirection;
        CallTracker.set(impl, layoutDirection, setLayoutDirection);
        NodeSetter setViewConfiguration = NodeSetters.setViewConfiguration;
        ComposeHelpers.composeContent(0, materializer, ComposeHelpers.updaterWith(impl, viewConfiguration, setViewConfiguration, impl), impl, 2058660585, -678309503);
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
        // This group gets weight 5, against weight 1 on the arrow button later in the same row.
        Modifier2 weighted = DropdownMenuScope.weight(rowScope, modifier, 5.0F);
        impl.startReplaceableGroup(693286680);
        MeasurePolicy innerPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, alignment, impl);
        impl.startReplaceableGroup(-1323940314);
        Density innerDensity = (Density) impl.consume(localDensity);
        LayoutDirection innerLayoutDirection = (LayoutDirection) impl.consume(localLayoutDirection);
        e2_2 innerViewConfiguration = (e2_2) impl.consume(localViewConfiguration);
        ComposableLambda innerMaterializer = ComposeUtils.materializerOf(weighted);
        if (!validApplier) {
            CallTracker.invalidApplier();
            throw null;
        }
        impl.startNode();
        if (impl.inserting) {
            impl.createNode(factory);
        } else {
            impl.useNode();
        }
        impl.reusing = false;
        ComposeHelpers.composeContent(0, innerMaterializer, ComposeHelpers.updaterWithAll(impl, innerPolicy, setMeasurePolicy, impl, innerDensity, setDensity, impl, innerLayoutDirection, setLayoutDirection, impl, innerViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -678309503);
        List billingList = entry.billingList;
        // The billing count picks the leading element. None shows an empty box of button size so
        // the title stays aligned, one shows a single icon button, and more than one hands the
        // whole list to showBillingList.
        int size = billingList.size();
        if (size != 0) {
            if (size != 1) {
                impl.startReplaceableGroup(599000827);
                // changed << 3 & 0x70 moves the viewModel change bits from this method's first
                // argument slot into the second slot, where viewModel is passed. For example,
                // changed = 6 gives 0x30. The constant 8 is ORed into the lowest bits.
                TicketScreens.showBillingList(billingList, viewModel, impl, changed << 3 & 0x70 | 8);
                impl.endGroup(false);
            } else {
                impl.startReplaceableGroup(598999888);
                // Only the first billing's code is used; the button below acts on that code.
                String billingCode = ((HistoryBilling) billingList.get(0)).getBillingCode();
                impl.startReplaceableGroup(733328855);
                MeasurePolicy boxPolicy = BoxLayouts.boxMeasurePolicy(RouteMapper.boxAlignment, false, impl);
                impl.startReplaceableGroup(-1323940314);
                Density boxDensity = (Density) impl.consume(localDensity);
                LayoutDirection boxLayoutDirection = (LayoutDirection) impl.consume(localLayoutDirection);
                e2_2 boxViewConfiguration = (e2_2) impl.consume(localViewConfiguration);
                ComposableLambda boxMaterializer = ComposeUtils.materializerOf(modifier);
                if (!validApplier) {
                    CallTracker.invalidApplier();
                    throw null;
                }
                impl.startNode();
                if (impl.inserting) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                impl.reusing = false;
                ComposeHelpers.composeContent(0, boxMaterializer, ComposeHelpers.updaterWithAll(impl, boxPolicy, setMeasurePolicy, impl, boxDensity, setDensity, impl, boxLayoutDirection, setLayoutDirection, impl, boxViewConfiguration, setViewConfiguration, impl), impl, 2058660585,
                        -2137368960);
                BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                // The click lambda captures the model, the billing code and the Context read
                // earlier.
                DispatchLambda2 onBillingClick = new DispatchLambda2(viewModel, billingCode, context, 12);
                Utilities.currentDimens(impl).getClass();
                IconButton.iconButton(onBillingClick, SizeUtils.size(modifier, Dimens.buttonSize), false, null, CursorUtil.rememberLambda(impl, 1818540985, new JourneyScreens(boxScope, 11)), impl, 24576,
                        12);
                // Closes the box's inner groups and node. The two endGroup calls that follow close
                // the box-policy group and the single-billing group, in the reverse of their
                // opening order.
                LayerStyleHelpers.endGroups(impl, false, false, true, false);
                impl.endGroup(false);
                impl.endGroup(false);
            }
        } else {
            impl.startReplaceableGroup(598999803);
            Utilities.currentDimens(impl).getClass();
            BoxLayouts.emptyBox(SizeUtils.size(modifier, Dimens.buttonSize), impl, 0);
            impl.endGroup(false);
        }
        OffsetDateTime startDate = entry.startDate;
        String title;
        // With a start date the title is the start, an en dash, a line break and the end, with
        // nothing after the break if the end is missing. Without a start date the title is the
        // full German month name and four-digit year taken from yearMonth.
        if (startDate != null) {
            String start = CursorUtil.formatDateTime(startDate);
            OffsetDateTime endDate = entry.endDate;
            title = start + " \u2013\n" + (endDate != null ? CursorUtil.formatDateTime(endDate) : "");
        } else {
            YearMonth month = YearMonth.from(entry.yearMonth);
            Intrinsics.checkNotNullExpressionValue(month, "from(entry.yearMonth)");
            title = month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.GERMANY));
            Intrinsics.checkNotNullExpressionValue(title, "yearMonth.format(monthYearFullFormatter)");
        }
        // The title takes its style from the current local text style, passed through the body
        // style helper.
        Text.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, AppTypography.bodyStyle((TextStyleHolder) impl.consume(LocalTextStyle.local)),
                impl, 0, 0, 32766);
        // Closes the inner weighted row opened for the leading element and the title.
        LayerStyleHelpers.endGroups(impl, false, false, true, false);
        impl.endGroup(false);
        // The amount comes from the entry summary's getZuZahlenderPreis and is formatted for
        // display.
        Text.text(TicketScreen.formatPrice(entry.ticketSummary.getZuZahlenderPreis()), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                null, null, impl, 0, 0, 65534);
        impl.startReplaceableGroup(1157296644);
        boolean arrowStateChanged = impl.changed(composeState);
        Object rememberedArrowToggle = impl.rememberedValue();
        // A second cached toggle for the arrow, built the same way, so the arrow and the row both
        // flip the same flag.
        Object arrowToggle = arrowStateChanged || rememberedArrowToggle == empty ? LayerStyleHelpers.toggleLambda(composeState, 9, impl) : rememberedArrowToggle;
        impl.endGroup(false);
        Function0 onArrowClick = (Function0) arrowToggle;
        // The arrow gets weight 1 and is rotated by the current animated angle, which moves
        // between 0 and 180.
        Modifier2 rotated = CommonHelpers.rotate(DropdownMenuScope.weight(rowScope, modifier, 1.0F), ((Number) rotation.getValue()).floatValue());
        Utilities.currentDimens(impl).getClass();
        IconButton.iconButton(onArrowClick, SizeUtils.squareSize(rotated, Dimens.iconButtonSize), false, null, TicketListComposables.listComposable, impl, 24576, 12);
        // Closes the outer row node and its groups before the divider, so the divider sits below
        // the row and not inside it.
        LayerStyleHelpers.endGroups(impl, false, false, true, false);
        impl.endGroup(false);
        Utilities.currentDimens(impl).getClass();
        // The divider is always drawn; only the summary under it depends on the flag.
        FlowFactory.divider(SizeUtils.height(modifier, Dimens.dividerHeight), 0L, 0.0F, 0.0F, impl, 0, 14);
        if (isExpanded(composeState)) {
            TicketSummary ticketSummary = entry.ticketSummary;
            List ticketDetails = entry.ticketDetails;
            // A null index is passed on as an empty string.
            String indexText = index != null ? String.valueOf(index) : "";
            // Shifting by 12 moves each argument's change bits three slots up. The masks keep
            // viewModel (0xe000) and the three navigation callbacks (0x1c00000, 0xe000000,
            // 0x70000000) in the slots where ticketSummary receives them.
            int shifted = changed << 12;
            TicketScreens.ticketSummary(ticketSummary, ticketDetails, true, false, viewModel, null, indexText, navigateToDiscountTariffCard,
                    navigateToEditTicketSheet, navigateToDetailTicketSheet, impl,
                    0xe000 & shifted | 0x48 | 0x1c00000 & shifted | 0xe000000 & shifted | shifted & 0x70000000, 40);
        }
        // The scope is null when nothing read here can trigger recomposition. Otherwise the stored
        // block reruns this card with the same arguments and flags.
        RecomposeScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.block = new ItemContentLambda(viewModel, entry, index, navigateToDiscountTariffCard, navigateToEditTicketSheet,
                    navigateToDetailTicketSheet, changed, defaults);
        }
    }

    /**
     * Unboxes the stored Boolean; a null value would throw here.
     */
    public static final boolean isExpanded(ComposeState composeState) {
        return (Boolean) composeState.getValue();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
