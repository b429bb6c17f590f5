/*
 * Resume point for fetchPreAuthProfile: it stores the value it is resumed with, sets the sign bit
 * of label and calls the owner's fetchPreAuthProfile with itself as the continuation, returning
 * that call's result.
 */
package app.payment2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Coroutine continuation for {@link UserProfileRepository#fetchPreAuthProfile}. */
public final class FetchContinuation extends ContinuationImpl {
  public final UserProfileRepository owner;
  public int label;
  public Object result;

  public FetchContinuation(UserProfileRepository owner, Continuation cont) {
    super(cont);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.fetchPreAuthProfile(this);
  }
}
