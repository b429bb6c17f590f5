/*
 * Resume point for UserProfileRepository.updateMarketingConsent: on resumption it records the
 * result, sets the sign bit of label and calls updateMarketingConsent again with a null first
 * argument and itself as the continuation.
 */
package app.payment2;

import de.db.dbs.traviolib.api.v1.model.UserProfile;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Coroutine continuation for {@link UserProfileRepository#updateMarketingConsent}. */
public final class UserProfileContinuation extends ContinuationImpl {
  public final UserProfileRepository owner;
  public int label;
  public Object result;
  /**
   * owner2, state and profile are mutable slots that this class itself never reads or writes.
   */
  public UserProfileRepository owner2;
  public ZalbevikRepository state;
  public UserProfile profile;

  public UserProfileContinuation(UserProfileRepository owner, Continuation cont) {
    super(cont);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.updateMarketingConsent(null, this);
  }
}
