package com.cyletec.model.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept in source only, so it is absent at runtime. The constants are plain strings to compare
 * against event types.
 */
@Deprecated(forRemoval = true)
@Retention(RetentionPolicy.SOURCE)
public @interface SdkEvent {

    /**
     * Sent in case the user dismissed the notification.
     */
    @Deprecated
    String USER_NOTIFICATION_DISMISSED = "USER_NOTIFICATION_DISMISSED";

    /**
     * Sent in case the user tapped a forwarded notification.
     */
    @Deprecated
    String USER_NOTIFICATION_TAPPED = "USER_NOTIFICATION_TAPPED";
}
