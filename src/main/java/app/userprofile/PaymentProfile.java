/*
 * Declares the contract between profile screens and the object that holds their state. It covers
 * the address with its form error, saving, submitted and message states as Compose MutableState,
 * the address again as LiveData, and user profile and payment info as flows. The actions sync,
 * validate, save or delete the address and change marketing consent, the default BahnCard and the
 * first-class default. The void actions return nothing to the caller.
 */
package app.userprofile;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LiveData;

import app.travel.BahnCardType;

import de.db.dbs.traviolib.api.v1.model.Address;


import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Exposes profile UI state as Compose snapshot states and flows, plus actions.
 * ProfileInitCoroutine calls syncAddress, then syncUserProfile, then refreshPaymentInfo in that order.
 */
public interface PaymentProfile {
    Address getAddress();

    MutableState getPostalCodeErrorText();

    MutableState getLine1ErrorState();

    MutableState getTownErrorState();

    Flow getPaymentInfoFlow();

    MutableState getSavingState();

    LiveData getAddressLiveData();

    MutableState getPostalCodeErrorState();

    List getBahnCardTypes();

    MutableState getErrorMessageState();

    MutableState getSubmittedState();

    StateFlow getUserProfileFlow();

    boolean hasNoStoredAddress();

    boolean validateAddress();

    void syncUserProfile();

    void saveAddress();

    void syncAddress();

    void deleteAddress();

    void refreshPaymentInfo();

    void setAddress(Address address);

    void setMarketingConsent(boolean consent);

    void toggleDefaultBahnCard(BahnCardType bahnCardType);

    void setFirstClassDefault(boolean firstClass);

    boolean validateInput(String str);
}
