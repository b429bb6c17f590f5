/*
 * A subscriber that stores its upstream subscription as its own AtomicReference value and forwards
 * each signal to a callback. The value g_2.CANCELLED marks it as cancelled or finished. Errors and
 * completion first switch it to that value, so any later error goes to RxJavaPlugins and any later
 * completion is ignored. When a callback throws, the error is logged, upstream is cancelled and
 * the error is routed to onError.
 */
package app.rx;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import app.play.FlowFactory;
import app.ticket.AppContainer;
import hg.g_2;
import io.reactivex.rxjava3.exceptions.CompositeException;
import java.util.concurrent.atomic.AtomicReference;
import of.k_2;
import zf.c1_2;

/**
 * A {@link k_2} implementation that forwards the signals to the given consumers and can be
 * cancelled or disposed.
 */
public final class CallbackSubscriber extends AtomicReference
    implements k_2, dm.c_2, pf.c_2 {

  public final sf.d_2 onNextAction;

  public final sf.d_2 onErrorAction;

  public final sf.a_2 onCompleteAction;

  public final sf.d_2 onSubscribeAction;

  public CallbackSubscriber(sf.d_2 optimizedOnNext,
                         sf.d_2 optimizedOnError,
                         c1_2 onSubscribe) {
    super();
    // No completion callback is accepted, so onComplete always runs AppContainer.emptyAction.
    uf.c_2 optimizedOnComplete = AppContainer.emptyAction;

    this.onNextAction = optimizedOnNext;
    this.onErrorAction = optimizedOnError;
    this.onCompleteAction = optimizedOnComplete;
    this.onSubscribeAction = onSubscribe;
  }

  public boolean isCancelled() {
    return get() == g_2.CANCELLED;
  }

  @Override
  public void cancel() {
    g_2.cancel(this);
  }

  @Override
  public void dispose() {
    g_2.cancel(this);
  }

  @Override
  public void onSubscribe(dm.c_2 s) {
    if (g_2.setOnce(this, s)) {
      try {
        // The action receives this subscriber, which lets it call request, cancel or dispose.
        onSubscribeAction.accept(this);
      } catch (Throwable ex) {
        FlowFactory.logError(ex);
        // The subscription just handed in is cancelled, and the failure then goes through onError
        // to the error callback.
        s.cancel();
        onError(ex);
      }
    }
  }

  @Override
  public void onNext(Object t) {
    if (!isCancelled()) {
      try {
        onNextAction.accept(t);
      } catch (Throwable ex) {
        FlowFactory.logError(ex);
        ((dm.c_2)get()).cancel();
        onError(ex);
      }
    }
  }

  @Override
  public void onError(Throwable t) {
    if (get() != g_2.CANCELLED) {
      // The state is set to cancelled before the callback runs, so a repeated or late onError or
      // onComplete cannot reach the callbacks again.
      lazySet(g_2.CANCELLED);
      try {
        onErrorAction.accept(t);
      } catch (Throwable ex) {
        FlowFactory.logError(ex);
        // The original error and the callback's own failure are both reported together in one
        // CompositeException.
        RxJavaPlugins.onError(new CompositeException(t, ex));
      }
    } else {
      // An error that arrives after cancellation or termination is passed to the global RxJava
      // handler.
      RxJavaPlugins.onError(t);
    }
  }

  @Override
  public void onComplete() {
    if (get() != g_2.CANCELLED) {
      // Marking the state before running the action stops a later onError from invoking the error
      // callback.
      lazySet(g_2.CANCELLED);
      try {
        onCompleteAction.run();
      } catch (Throwable ex) {
        FlowFactory.logError(ex);
        RxJavaPlugins.onError(ex);
      }
    }
  }

  @Override
  public void request(long n) {
    ((dm.c_2)get()).request(n);
  }
}
