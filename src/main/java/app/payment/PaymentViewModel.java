package app.payment;

import kotlinx.coroutines.Job;

import de.db.dbs.zalbevik.navigation.NavigationScreen;

import de.db.dbs.traviolib.api.v1.model.PaymentInfo;

import kotlinx.coroutines.flow.MutableStateFlow;


import kotlinx.coroutines.flow.StateFlow;

/**
 * Shared by the real and preview payment screens. Several members return MutableStateFlow,
 * which lets the UI coroutines reset a value to null once they have handled it.
 */
public interface PaymentViewModel {
    MutableStateFlow<Boolean> isFetchingPaymentUrl();

    void selectPaymentType(PaymentInfo.PaymentType paymentType);

    Boolean hasExpiringPayment();

    MutableStateFlow isPaymentConfirmed();

    void onIntentReady();

    void onRedirectCompleted();

    MutableStateFlow redirectUrl();

    MutableStateFlow dialogVisibleState();

    MutableStateFlow isRedirectedBack();

    Job events();

    void setScreen(NavigationScreen navigationScreen);

    StateFlow getPaymentInfoFlow();

    StateFlow paymentIntent();

    MutableStateFlow errorFlow();

    NavigationScreen getScreen();

    MutableStateFlow paymentUrl();

    MutableStateFlow<Boolean> isProcessing();

    MutableStateFlow isRedirectFailed();
}
