package app.payment2;

import ug.d_2;
import wg.c_2;

/** Coroutine continuation for {@link ZalbevikRepositoryImpl#deleteAddress}. */
public final class RepositoryStepAContinuation extends c_2 {
  public final ZalbevikRepositoryImpl repository;
  public int label;
  public Object result;
  public ZalbevikRepositoryImpl owner;

  public RepositoryStepAContinuation(ZalbevikRepositoryImpl repository, d_2 cont) {
    super(cont);
    this.repository = repository;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit tells deleteAddress this is a resumption, so it continues from the
    // saved label.
    this.label |= Integer.MIN_VALUE;
    return this.repository.deleteAddress(null, this);
  }
}
