/*
 * Declares a single method that returns the action to run as an RxJava Completable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;

public interface ActionSource {

    Completable getAction();
}
