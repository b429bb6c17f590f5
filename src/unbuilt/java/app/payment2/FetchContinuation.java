package app.payment2;

import ug.d_2;
import wg.c_2;

/** Coroutine continuation for {@link UserProfileRepository#fetchPreAuthProfile}. */
public final class FetchContinuation extends c_2 {
  public final UserProfileRepository owner;
  public int label;
  public Object result;

  public FetchContinuation(UserProfileRepository owner, d_2 cont) {
    super(cont);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, so fetchPreAuthProfile continues from the saved label.
    this.label |= Integer.MIN_VALUE;
    return owner.fetchPreAuthProfile(this);
  }
}
