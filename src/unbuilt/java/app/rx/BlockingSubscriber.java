package app.rx;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import hg.g_2;
import reactive.e_2;
import java.util.concurrent.CountDownLatch;
import of.k_2;

/**
 * A {@link k_2} backed by a {@link CountDownLatch} that keeps the first value or the error and
 * hands it out in a blocking manner.
 */
public final class BlockingSubscriber extends CountDownLatch implements k_2 {

  /** The first received value. */
  public Object value;

  /** The received error. */
  public Throwable error;

  /** The upstream subscription. */
  public dm.c_2 subscription;

  public BlockingSubscriber() {
    // A count of one means the first value, error or completion releases every waiter.
    super(1);
  }

  /**
   * Blocks until a result is available, returning the result or throwing the error to the caller.
   *
   * @return the value
   */
  public Object blockingGet() {
    if (getCount() != 0) {
      try {
        await();
      } catch (InterruptedException e) {
        // When interrupted, the upstream is swapped to CANCELLED and cancelled before the
        // interruption is rethrown.
        dm.c_2 s = subscription;
        this.subscription = g_2.CANCELLED;
        if (s != null) {
          s.cancel();
        }
        throw e_2.f(e);
      }
    }

    Throwable exception = error;
    if (exception != null) {
      throw e_2.f(exception);
    }

    return value;
  }

  @Override
  public void onSubscribe(dm.c_2 s) {
    if (g_2.validate(subscription, s)) {
      this.subscription = s;
      // An unbounded request means backpressure never holds back the first value.
      s.request(Long.MAX_VALUE);
    }
  }

  @Override
  public void onNext(Object t) {
    // Only the first value is kept. Cancelling afterwards stops any further emissions.
    if (value == null) {
      this.value = t;
      subscription.cancel();
      countDown();
    }
  }

  @Override
  public void onError(Throwable t) {
    // An error arriving after a value has no receiver here, so it goes to the global handler.
    if (value == null) {
      this.error = t;
    } else {
      RxJavaPlugins.onError(t);
    }
    countDown();
  }

  @Override
  public void onComplete() {
    countDown();
  }
}
