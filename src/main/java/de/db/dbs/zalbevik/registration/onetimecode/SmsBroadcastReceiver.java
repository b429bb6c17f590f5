/*
 * Receives the Google Play services SMS Retriever broadcast and drives the one-time-code step of
 * registration through the view model held in callback. On a successful retrieval it scans the
 * message for a six-digit code and hands that code on after a 2-second delay. A failed or
 * timed-out retrieval, or a message without such a code, calls onOneTimeCodeTimeout instead. With
 * callback null, nothing is forwarded and only log lines are written.
 */
package de.db.dbs.zalbevik.registration.onetimecode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import account.DeferredAction;
import account.RegistrationViewModel;

import claim.ClaimFlowHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Must be a RegistrationViewModel when set, since onReceive casts it to that type.
     */
    public ClaimFlowHandler callback;

    @Override
    public final void onReceive(Context context, Intent intent) {
        RegistrationViewModel registrationViewModel;
        ClaimFlowHandler oneTimeCodeCallback;
        String action = intent.getAction();
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(action)) {
            BaseBundle extras = intent.getExtras();
            // The status extra is read without a null check, so a matching intent has to carry it.
            int statusCode = ((Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")).getStatusCode();
            if (statusCode != CommonStatusCodes.SUCCESS) {
                // 15 is the retriever's timeout status
                if (statusCode != CommonStatusCodes.TIMEOUT) {
                    AppLogger.INSTANCE.log("Unknown error: Cannot Receive OneTimeCode", new Object[0]);
                    oneTimeCodeCallback = this.callback;
                    if (oneTimeCodeCallback == null) {
                        return;
                    }
                } else {
                    AppLogger.INSTANCE.log("Timeout: Cannot Receive OneTimeCode", new Object[0]);
                    oneTimeCodeCallback = this.callback;
                    if (oneTimeCodeCallback == null) {
                        return;
                    }
                }
                // Both non-success branches end here, so unknown errors and timeouts reach the
                // view model the same way.
                registrationViewModel = (RegistrationViewModel) oneTimeCodeCallback;
                registrationViewModel.onOneTimeCodeTimeout();
                return;
            }
            String str = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            if (this.callback != null && str != null) {
                // The lazy prefix needs at least one character before the digits. So "Code 123456
                // ok" yields 123456, while a message of just "123456" finds no match and takes the
                // timeout path.
                Matcher matcher = Pattern.compile(".+?([0-9]{6}).*").matcher(str);
                if (matcher.find()) {
                    registrationViewModel = (RegistrationViewModel) this.callback;
                    String group = matcher.group(1);
                    registrationViewModel.getClass();
                    Intrinsics.checkNotNullParameter(group, "oneTimeCode");
                    AppLogger logger = AppLogger.INSTANCE;
                    logger.setTag("OneTimeCode");
                    logger.log("%s.onOneTimeCodeReceived()", new Object[]{RegistrationViewModel.class.getSimpleName()});
                    // Delivery of the code is posted to the main looper to run 2000 ms later
                    // rather than called directly.
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(0, registrationViewModel, group), 2000L);
                } else {
                    ((RegistrationViewModel) this.callback).onOneTimeCodeTimeout();
                }
            }
            // Logged on every successful retrieval, even when callback or the message is null.
            AppLogger.INSTANCE.log("SMS message received", new Object[0]);
        }
    }
}
