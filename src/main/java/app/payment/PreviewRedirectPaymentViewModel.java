/*
 * Gives a preview of the payment screen fixed values, so it can render without a live payment
 * flow. Each getter returns a newly created flow, so writes through it are lost by the next call.
 * Every action method except setScreen has no effect, and screen is the single mutable field.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.JobKt;


import de.db.dbs.zalbevik.navigation.NavigationScreen;

import de.db.dbs.traviolib.api.v1.model.PaymentInfo;

import kotlinx.coroutines.flow.MutableStateFlow;


import kotlinx.coroutines.flow.StateFlow;

public final class PreviewRedirectPaymentViewModel implements PaymentViewModel {
    public NavigationScreen screen = NavigationScreen.PaymentScreen;

    /**
     * Preview variant for the store-card case. It matches PreviewPaymentViewModel except that
     * hasExpiringPayment is TRUE.
     */
    @Override
    public final MutableStateFlow<Boolean> isFetchingPaymentUrl() {
        return StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final void selectPaymentType(PaymentInfo.PaymentType paymentType) {
        // The type is checked for null and then dropped, so getPaymentInfoFlow below stays
        // KREDITKARTE whatever is selected.
        Intrinsics.checkNotNullParameter(paymentType, "paymentType");
    }

    @Override
    public final Boolean hasExpiringPayment() {
        // The return type is a boxed Boolean, so the interface allows null, but this preview
        // always returns a value.
        return Boolean.TRUE;
    }

    @Override
    public final MutableStateFlow isPaymentConfirmed() {
        return StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final void onIntentReady() {}

    @Override
    public final void onRedirectCompleted() {}

    @Override
    public final MutableStateFlow redirectUrl() {
        // An empty URL rather than null, so a redirect handler that skips null still takes its
        // completion path in this preview.
        return StateFlowKt.MutableStateFlow("");
    }

    @Override
    public final MutableStateFlow dialogVisibleState() {
        return StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final MutableStateFlow isRedirectedBack() {
        return StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final Job events() {
        // Returns a new Job with no parent on every call; nothing in this class launches work in
        // it.
        return JobKt.Job(null);
    }

    @Override
    public final void setScreen(NavigationScreen navigationScreen) {
        Intrinsics.checkNotNullParameter(navigationScreen, "<set-?>");
        // setScreen and getScreen share this field, which starts at PaymentScreen and is the only
        // state kept across calls.
        this.screen = navigationScreen;
    }

    @Override
    public final StateFlow getPaymentInfoFlow() {
        // A fresh PaymentInfo with the same fixed sample card values is built on each call.
        return StateFlowKt.MutableStateFlow(new PaymentInfo(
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
        return StateFlowKt.MutableStateFlow(null);
    }

    @Override
    public final MutableStateFlow errorFlow() {
        return StateFlowKt.MutableStateFlow(null);
    }

    @Override
    public final NavigationScreen getScreen() {
        return screen;
    }

    @Override
    public final MutableStateFlow paymentUrl() {
        return StateFlowKt.MutableStateFlow("");
    }

    @Override
    public final MutableStateFlow<Boolean> isProcessing() {
        return StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final MutableStateFlow isRedirectFailed() {
        return StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }
}
