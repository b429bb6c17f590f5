/*
 * Resume point for ZalbevikRepositoryImpl.deleteAddress: it keeps the repository, the label and
 * the latest resumed result.
 */
package app.payment2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Coroutine continuation for {@link ZalbevikRepositoryImpl#deleteAddress}. */
public final class RepositoryStepAContinuation extends ContinuationImpl {
  public final ZalbevikRepositoryImpl repository;
  public int label;
  public Object result;
  public ZalbevikRepositoryImpl owner;

  public RepositoryStepAContinuation(ZalbevikRepositoryImpl repository, Continuation cont) {
    super(cont);
    this.repository = repository;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit on label tells deleteAddress that this continuation is being resumed; the call
    // passes null as its address argument.
    this.label |= Integer.MIN_VALUE;
    return this.repository.deleteAddress(null, this);
  }
}
