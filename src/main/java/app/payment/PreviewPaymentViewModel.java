/*
 * Supplies fixed, inert data for previewing the payment screen: flows start at false, null or an
 * empty string, and the payment info is a fixed activated credit card. onIntentReady,
 * onRedirectCompleted and selectPaymentType have no effect, and screen is the only state kept
 * between calls. Each flow getter builds a new MutableStateFlow on every call, so a value set
 * through one call is not seen by the next. Coroutines that reset redirectUrl or errorFlow
 * therefore leave the preview unchanged.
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

public final class PreviewPaymentViewModel implements PaymentViewModel {
    public NavigationScreen screen = NavigationScreen.PaymentScreen;

    @Override
    public final MutableStateFlow<Boolean> isFetchingPaymentUrl() {
        return StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final void selectPaymentType(PaymentInfo.PaymentType paymentType) {
        // Only the null check runs and the chosen type is not stored, so getPaymentInfoFlow keeps
        // reporting KREDITKARTE.
        Intrinsics.checkNotNullParameter(paymentType, "paymentType");
    }

    @Override
    public final Boolean hasExpiringPayment() {
        return Boolean.FALSE;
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
        // This is empty rather than null: in HandleRedirectUrlCoroutine a null URL is skipped,
        // while an empty one calls onRedirectCompleted, which does nothing here.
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
        // Returns a new Job with no parent on every call.
        return JobKt.Job(null);
    }

    @Override
    public final void setScreen(NavigationScreen navigationScreen) {
        Intrinsics.checkNotNullParameter(navigationScreen, "<set-?>");
        this.screen = navigationScreen;
    }

    @Override
    public final StateFlow getPaymentInfoFlow() {
        // A new PaymentInfo is built on every call from fixed sample values.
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
