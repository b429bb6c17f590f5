package app.payment2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Coroutine continuation for {@link UserProfileRepository#updateMarketingFlag$zalbevik}. */
public final class ValidateContinuation extends ContinuationImpl {
  public final UserProfileRepository owner;
  public int label;
  public Object result;

  public ValidateContinuation(UserProfileRepository owner, Continuation cont) {
    super(cont);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, so updateMarketingFlag continues from the saved label despite the
    // placeholder arguments.
    this.label |= Integer.MIN_VALUE;
    return this.owner.updateMarketingFlag$zalbevik(null, false, this);
  }
}
