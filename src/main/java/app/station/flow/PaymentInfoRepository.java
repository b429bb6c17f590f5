/*
 * Keeps the user profile API and a payment info wrapper built from it once, in the constructor, so
 * every reader of paymentInfoFlow gets the same wrapper instance.
 */
package app.station.flow;

import app.compose.PaymentInfoFlowWrapper;

import kotlin.jvm.internal.Intrinsics;

import de.db.dbs.traviolib.api.v1.UserProfileApi;

/** Repository for easy accessing of the API */
public final class PaymentInfoRepository {

    public final UserProfileApi userProfileApi;
    public final PaymentInfoFlowWrapper paymentInfoFlow;

    public PaymentInfoRepository(UserProfileApi userProfileApi) {
        Intrinsics.checkNotNullParameter(userProfileApi, "userProfileApi");
        this.userProfileApi = userProfileApi;
        // Runs after the null check, so getPaymentInfoFlow is never called on a null API.
        this.paymentInfoFlow = new PaymentInfoFlowWrapper(userProfileApi.getPaymentInfoFlow(), 5);
    }
}
