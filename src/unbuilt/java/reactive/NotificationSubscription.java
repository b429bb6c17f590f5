/*
 * Serializable wrapper that carries a Subscription as a value; toString prints
 * NotificationLite.Subscription[...] around it.
 */
package reactive;

import dm.Subscription;

import java.io.Serializable;

public final class NotificationSubscription implements Serializable {
    public final Subscription subscription;

    public NotificationSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final String toString() {
        return "NotificationLite.Subscription[" + this.subscription + "]";
    }
}
