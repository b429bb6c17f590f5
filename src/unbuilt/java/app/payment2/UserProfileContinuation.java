package app.payment2;

import de.db.dbs.traviolib.api.v1.model.UserProfile;
import ug.d_2;
import wg.c_2;

/** Coroutine continuation for {@link UserProfileRepository#updateMarketingConsent}. */
public final class UserProfileContinuation extends c_2 {
  public final UserProfileRepository owner;
  public int label;
  public Object result;
  /**
   * These fields keep locals alive across suspension points of updateMarketingConsent.
   */
  public UserProfileRepository owner2;
  public AddressRepository state;
  public UserProfile profile;

  public UserProfileContinuation(UserProfileRepository owner, d_2 cont) {
    super(cont);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, not a fresh call.
    this.label |= Integer.MIN_VALUE;
    return owner.updateMarketingConsent(null, this);
  }
}
