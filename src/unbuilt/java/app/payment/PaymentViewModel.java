package app.payment;

import coroutines.Job;

import de.db.dbs.zalbevik.navigation.NavigationScreen;

import de.db.dbs.traviolib.api.v1.model.PaymentInfo;

import flow.MutableStateFlow;

import flow.MutableStateFlowImpl;

import flow.StateFlow;

/**
 * Shared by the real and preview payment screens. Several members return MutableStateFlowImpl,
 * which lets the UI coroutines reset a value to null once they have handled it.
 */
public interface PaymentViewModel {
    MutableStateFlowImpl isDataReady();

    void selectPaymentType(PaymentInfo.PaymentType paymentType);

    Boolean isStoreCardEnabled();

    MutableStateFlowImpl isSelectionLoading();

    void onIntentReady();

    void onRedirectCompleted();

    MutableStateFlowImpl redirectUrl();

    MutableStateFlow dialogVisibleState();

    MutableStateFlowImpl isBackButtonVisible();

    Job events();

    void setScreen$ProductionMobyRelease(NavigationScreen navigationScreen);

    StateFlow getPaymentInfoFlow();

    StateFlow paymentIntent();

    MutableStateFlowImpl errorFlow();

    NavigationScreen getScreen$ProductionMobyRelease();

    MutableStateFlowImpl statusText();

    MutableStateFlowImpl isProcessing();

    MutableStateFlowImpl isRedirecting();
}
