/*
 * Holds RxJava error and subscription callbacks chosen by an integer kind. Kinds 0 and 1, shared
 * as the two static instances, log a failed address persist or delete. Kind 3 passes the throwable
 * to the global RxJava error hook, and kind 4 requests unbounded demand from a Subscription. Kind
 * 2 ignores its input and names itself EmptyConsumer, while other kinds report the throwable
 * wrapped in OnErrorNotImplementedException.
 */
package app.address;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import logging.AppLogger;

import io.reactivex.rxjava3.functions.Consumer;

import org.reactivestreams.Subscription;

// One consumer type for several roles; kind picks the behaviour.
public final class ErrorConsumer implements Consumer {

    public static final ErrorConsumer persistErrorConsumer = new ErrorConsumer(0);
    public static final ErrorConsumer deleteErrorConsumer = new ErrorConsumer(1);
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * accept never routes kinds 2 or 4 here; a direct call with either kind falls into the
     * default, wrapping branch.
     */
    public final void handleError(Throwable throwable) {
        switch (kind) {
            case 0:
                AppLogger.logger.error(throwable, "Cannot persists new Address.");
                return;
            case 1:
                AppLogger.logger.error(throwable, "Cannot delete Address.");
                return;
            case 3:
                RxJavaPlugins.onError(throwable);
                return;
            default:
                RxJavaPlugins.onError(new OnErrorNotImplementedException(throwable));
                return;
        }
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                handleError((Throwable) o);
                return;
            case 1:
                handleError((Throwable) o);
                return;
            case 2:
                break;
            case 3:
                handleError((Throwable) o);
                break;
            // For this kind the argument must be a Subscription, not a Throwable; Long.MAX_VALUE
            // asks the upstream for unbounded demand.
            case 4:
                ((Subscription) o).request(Long.MAX_VALUE);
                return;
            default:
                handleError((Throwable) o);
                return;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 2:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }
}
