/*
 * Parcelable creator that rebuilds PaymentIntentData from three strings. It reads them in order
 * and turns each back into its enum by name.
 */
package de.db.dbs.zalbevik.payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.travel.PaymentMethod;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentIntentDataCreator implements Parcelable.Creator<PaymentIntentData> {
    @Override
    public final PaymentIntentData createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads must follow the write order: redirect status, payment method, verification step.
        // valueOf throws IllegalArgumentException on an unknown name and NullPointerException on
        // null.
        return new PaymentIntentData(PaymentIntentData.RedirectStatus.valueOf(parcel.readString()), PaymentMethod.valueOf(parcel.readString()), PaymentIntentData.VerificationStep.valueOf(parcel.readString()));
    }

    @Override
    public final PaymentIntentData[] newArray(int i) {
        return new PaymentIntentData[i];
    }
}
