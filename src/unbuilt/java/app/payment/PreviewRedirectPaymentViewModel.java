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

public final class PreviewRedirectPaymentViewModel implements PaymentViewModel {
    public NavigationScreen screen = NavigationScreen.PaymentScreen;

    /**
     * Preview variant for the store-card case. It matches PreviewPaymentViewModel except that
     * isStoreCardEnabled is TRUE.
     */
    @Override
    public final MutableStateFlowImpl isDataReady() {
        return FlowFactory.of(Boolean.FALSE);
    }

    @Override
    public final void selectPaymentType(PaymentInfo.PaymentType paymentType) {
        Intrinsics.checkNotNullParameter(paymentType, "paymentType");
    }

    @Override
    public final Boolean isStoreCardEnabled() {
        // TRUE here, so the preview renders with card storing enabled.
        return Boolean.TRUE;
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
        // An empty URL takes the onRedirectCompleted branch of HandleRedirectUrlCoroutine, and
        // that method does nothing in this class.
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
        // The same fixed sample card as the other preview.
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
        // A null intent keeps PaymentIntentCoroutine from calling onIntentReady.
        return FlowFactory.of(null);
    }

    @Override
    public final MutableStateFlowImpl errorFlow() {
        // A null error keeps ShowRedirectErrorCoroutine from showing its dialog.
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
