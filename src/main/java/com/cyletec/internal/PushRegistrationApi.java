/*
 * Push registration calls: register a device, check subscription, update the token.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import java.util.Map;

public interface PushRegistrationApi {
    Completable registerDevice(String str, Map<String, String> map);

    boolean isSubscribed(Map map);

    Completable updatePushToken(String str);
}
