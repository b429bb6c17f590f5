package app.payment2;

import ug.d_2;
import wg.c_2;

/** Coroutine continuation for {@link UserProfileRepository#validate}. */
public final class ValidateContinuation extends c_2 {
  public final UserProfileRepository owner;
  public int label;
  public Object result;

  public ValidateContinuation(UserProfileRepository owner, d_2 cont) {
    super(cont);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, so validate continues from the saved label despite the
    // placeholder arguments.
    this.label |= Integer.MIN_VALUE;
    return UserProfileRepository.validate(this.owner, null, false, this);
  }
}
