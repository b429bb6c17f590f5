package app.payment;

import kotlin.jvm.internal.Intrinsics;
import app.play.FlowFactory;

import coroutines.Job;

import coroutines.Jobs;


import de.db.dbs.zalbevik.navigation.NavigationScreen;

import de.db.dbs.traviolib.api.v1.model.PaymentInfo;

import flow.MutableStateFlow;

import flow.MutableStateFlowImpl;

import flow.StateFlow;

public final class PreviewPaymentViewModel implements PaymentViewModel {
    /**
     * screen is the only state this preview keeps between calls.
     */
    public NavigationScreen screen = NavigationScreen.PaymentScreen;

    @Override
    public final MutableStateFlowImpl isDataReady() {
        // Every flow getter calls FlowFactory.of on each call instead of returning a stored flow.
        // The values describe an idle screen.
        return FlowFactory.of(Boolean.FALSE);
    }

    @Override
    public final void selectPaymentType(PaymentInfo.PaymentType paymentType) {
        // The argument is still null-checked, but the chosen type is ignored.
        Intrinsics.checkNotNullParameter(paymentType, "paymentType");
    }

    @Override
    public final Boolean isStoreCardEnabled() {
        // This is the only member whose value differs from PreviewRedirectPaymentViewModel, which
        // returns TRUE.
        return Boolean.FALSE;
    }

    @Override
    public final MutableStateFlowImpl isSelectionLoading() {
        return FlowFactory.of(Boolean.FALSE);
    }

    @Override
    public final void onIntentReady() {}

    @Override
    public final void onRedirectCompleted() {}

    @Override
    public final MutableStateFlowImpl redirectUrl() {
        // HandleRedirectUrlCoroutine treats an empty URL as a finished redirect and calls
        // onRedirectCompleted, which is a no-op here.
        return FlowFactory.of("");
    }

    @Override
    public final MutableStateFlow dialogVisibleState() {
        return FlowFactory.of(Boolean.FALSE);
    }

    @Override
    public final MutableStateFlowImpl isBackButtonVisible() {
        return FlowFactory.of(Boolean.FALSE);
    }

    @Override
    public final Job events() {
        // Returns a new Job on each call.
        return Jobs.create();
    }

    @Override
    public final void setScreen$ProductionMobyRelease(NavigationScreen navigationScreen) {
        Intrinsics.checkNotNullParameter(navigationScreen, "<set-?>");
        this.screen = navigationScreen;
    }

    @Override
    public final StateFlow getPaymentInfoFlow() {
        // A fixed sample card for preview rendering.
        return FlowFactory.of(new PaymentInfo(
                PaymentInfo.PaymentType.KREDITKARTE,
                false,
                PaymentInfo.Status.ACTIVATED,
                PaymentInfo.CreditCardType.V,
                "123xxx123",
                "4",
                "2020",
                true
        ));
    }

    @Override
    public final StateFlow paymentIntent() {
        // With a null intent, PaymentIntentCoroutine never calls onIntentReady.
        return FlowFactory.of(null);
    }

    @Override
    public final MutableStateFlowImpl errorFlow() {
        // With a null error, ShowRedirectErrorCoroutine shows no dialog.
        return FlowFactory.of(null);
    }

    @Override
    public final NavigationScreen getScreen$ProductionMobyRelease() {
        return screen;
    }

    @Override
    public final MutableStateFlowImpl statusText() {
        return FlowFactory.of("");
    }

    @Override
    public final MutableStateFlowImpl isProcessing() {
        return FlowFactory.of(Boolean.FALSE);
    }

    @Override
    public final MutableStateFlowImpl isRedirecting() {
        return FlowFactory.of(Boolean.FALSE);
    }
}
