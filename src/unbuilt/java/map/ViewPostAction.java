/*
 * Runs as a two-argument suspend lambda whose body posts a DeferredAction for the given callback
 * onto the view's message queue. invoke builds a fresh instance bound to the caller's continuation
 * and runs its body at once; the body never suspends and returns Unit.
 */
package map;

import android.view.View;

import account.DeferredAction;

import app.reflect.ResultKt;

import functions.Callback;
import functions.SuspendFunction2;

import lang.Unit;

import coroutines.CoroutineScope;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

public final class ViewPostAction extends SuspendLambda implements SuspendFunction2 {

  public final View view;
  public final Callback callback;

  public ViewPostAction(View view, Callback callback, Continuation completion) {
    super(2, completion);
    this.view = view;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object obj, Object completion) {
    return ((ViewPostAction) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.instance);
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // The first argument is not kept; only the view, callback and new continuation carry over.
    return new ViewPostAction(view, callback, completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    view.post(new DeferredAction(1, callback, view));
    return Unit.instance;
  }
}
