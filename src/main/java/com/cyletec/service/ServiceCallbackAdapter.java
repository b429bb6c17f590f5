/*
 * Implements four RxJava functional interfaces in one class, so a single int selects behaviour for
 * whichever role the instance is handed to. One-argument apply maps a Throwable, String, settings,
 * Long or holder to a result; accept routes a Throwable to a logging or reporting call; test
 * classifies a Throwable; two-argument apply merges two config results. The same kind number means
 * different things in each method: kind 0 as a Consumer logs an error, but as a Predicate it tests
 * for a listener exception.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import com.cyletec.internal.SdkSettings;
import com.cyletec.internal.SensingSession;
import com.cyletec.internal.ServiceHolder;
import com.cyletec.model.api.data.VibeSdkConfigResult;

import java.util.List;

import io.reactivex.rxjava3.functions.BiFunction;

public final class ServiceCallbackAdapter implements Predicate, BiFunction, Consumer, Function {
  public final int kind;

  public ServiceCallbackAdapter(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object value) {
    // Each branch casts the incoming value to the type its call needs, so a value of another type
    // fails with ClassCastException.
    switch (kind) {
      case 0:
        return VibeService.WorkerBinder.invokeToErrorResult((Throwable)value);
      // kinds 1-3: NudgeWebViewClient.pickFirstNudge/toNudgeStream/startSession exist nowhere; no caller selects them
      case 4:
        return ConfigLoader.builderWithApiKeyStatic((String)value);
      case 5:
        // The primitive boolean is autoboxed to Boolean to fit Function's Object return.
        return ((SdkSettings)value).isContextProcessingEnabled();
      case 6:
        return IdentifierRotator.isExpiredStatic((Long)value);
      case 7:
        return ((ServiceHolder)value).getOwner();
      // Kind 7, every higher kind and any negative kind all return the holder's owner.
      default:
        return ((ServiceHolder)value).getOwner();
    }
  }

  @Override
  public void accept(Object value) {
    // Kinds 0 to 5 go to ServiceController, and every other kind goes to a static
    // IdentifierRotator call.
    switch (kind) {
      case 0:
        VibeService.ServiceController.invokeLogError((Throwable)value);
        return;
      case 1:
        VibeService.ServiceController.invokeLogWarning((Throwable)value);
        return;
      case 2:
        VibeService.ServiceController.invokeLogFailure((Throwable)value);
        return;
      case 3:
        VibeService.ServiceController.invokeLogIgnored((Throwable)value);
        return;
      case 4:
        VibeService.ServiceController.invokeReportError((Throwable)value);
        return;
      case 5:
        VibeService.ServiceController.invokeLocaleLogError((Throwable)value);
        return;
      default:
        IdentifierRotator.logErrorStatic((Throwable)value);
        return;
    }
  }

  @Override
  public Object apply(Object first, Object second) {
    // Ignores kind, so every instance merges the two config results the same way.
    return ConfigLoader.mergeConfigsStatic((VibeSdkConfigResult)first, (VibeSdkConfigResult)second);
  }

  @Override
  public boolean test(Object value) {
    // Kinds 0 and 1 pick ServiceController checks, and every other kind uses VibeService's
    // recoverable-error test.
    switch (kind) {
      case 0:
        return VibeService.ServiceController.invokeIsListenerException((Throwable)value);
      case 1:
        return VibeService.ServiceController.invokeIsRetryable((Throwable)value);
      // kind 2: NudgeWebViewClient.isFatal exists nowhere; no caller selects it
      default:
        return VibeService.isRecoverableError((Throwable)value);
    }
  }

}
