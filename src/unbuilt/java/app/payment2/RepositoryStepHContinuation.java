package app.payment2;

import ug.d_2;
import wg.c_2;

/** Coroutine continuation for {@link ZalbevikRepositoryImpl#updateAddress}. */
public final class RepositoryStepHContinuation extends c_2 {
  public final ZalbevikRepositoryImpl repository;
  public int label;
  public Object result;
  public ZalbevikRepositoryImpl owner;

  public RepositoryStepHContinuation(ZalbevikRepositoryImpl repository, d_2 cont) {
    super(cont);
    this.repository = repository;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.repository.updateAddress(null, null, this);
  }
}
