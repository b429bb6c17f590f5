package com.cyletec.vibe;

import androidx.startup.Initializer;
import androidx.work.WorkManagerInitializer;

import com.cyletec.internal.VibeFuture;
import com.cyletec.internal.VibeStateListener;
import com.cyletec.service.source.ActivityVisibilityTracker;
import com.cyletec.vibe.internal.VibeSdkImpl;

import java.util.Collections;
import java.util.List;

/**
 * Class that takes care of the initialization of the Vibe SDK. Errors and warnings are published
 * via the {@link VibeSdk.Instance#getErrors()} and {@link VibeSdk.Instance#getWarnings()}.
 *
 * <pre>
 * new VibeSdkInitializer().create(this);
 * </pre>
 */
@SuppressWarnings("unused")
public class VibeSdkInitializer implements Initializer<VibeSdk.Instance> {

  /**
   * Here {@link VibeSdk#getInstance()} is initialized and a listener is attached to the {@link
   * VibeState#getErrors()}
   *
   * @param context the Android context used to set up the SDK
   * @return the instance
   */
  @Override
  @SuppressWarnings("java:S1469")
  public VibeSdk.Instance create(final android.content.Context context) {
    // The visibility tracker is set up before the SDK implementation is built from the same
    // context.
    ActivityVisibilityTracker.init(context);
    final VibeFuture<VibeStateListener> onSetListener =
        new VibeFuture<>(VibeStateListener.class);
    // The implementation gets the future's proxy now; the real listener is supplied only when
    // setInstance sets the future's result.
    final VibeSdkImpl vibeSdkImpl = new VibeSdkImpl(context, onSetListener.getProxy());
    VibeSdk.setInstance(
        vibeSdkImpl.getInstance(), vibeSdkImpl::initialize, onSetListener);
    // If an instance was already set, this returns that earlier instance, not vibeSdkImpl's.
    return VibeSdk.getInstance();
  }

  /**
   * This Initializer depends on the {@link WorkManagerInitializer}
   *
   * @return a list of required initializers
   */
  @Override
  public List<Class<? extends Initializer<?>>> dependencies() {
    return Collections.singletonList(WorkManagerInitializer.class);
  }
}
