package com.cyletec.internal;

import java.util.Map;

/**
 * Registration and token updates return completables. isSubscribed answers synchronously.
 */
public interface PushRegistrationApi {
    of.b_2 registerDevice(String str, Map<String, String> map);

    boolean isSubscribed(Map map);

    of.b_2 updatePushToken(String str);
}
