/*
 * Adapts a UserStateTracker to an RxJava Consumer that casts each received value to UserStateInfo
 * and publishes it.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Consumer;
import com.cyletec.model.domain.context.UserStateInfo;

public final class UserStateConsumer implements Consumer {
    public final int index;
    public final UserStateTracker service;

    public UserStateConsumer(UserStateTracker service, int index) {
        this.index = index;
        this.service = service;
    }

    @Override
    public final void accept(Object object) {
        // The switch has only a default branch, so every index publishes; a value of another type
        // fails with ClassCastException.
        switch (index) {
            default:
                service.publish((UserStateInfo) object);
                return;
        }
    }
}
