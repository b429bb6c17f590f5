/*
 * Resume point for ZalbevikRepositoryImpl.updateDeviceInfo: it keeps the repository, the label and
 * the latest resumed result.
 */
package app.payment2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Coroutine continuation for {@link ZalbevikRepositoryImpl#updateDeviceInfo}. */
public final class RepositoryStepKContinuation extends ContinuationImpl {
  public final ZalbevikRepositoryImpl repository;
  public int label;
  public Object result;
  public ZalbevikRepositoryImpl owner;

  public RepositoryStepKContinuation(ZalbevikRepositoryImpl repository, Continuation cont) {
    super(cont);
    this.repository = repository;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit on label tells updateDeviceInfo that this continuation is being resumed; both
    // leading arguments are passed as null.
    this.label |= Integer.MIN_VALUE;
    return this.repository.updateDeviceInfo(null, null, this);
  }
}
