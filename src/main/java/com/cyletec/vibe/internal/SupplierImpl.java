/*
 * An Rx Supplier that returns source.getProfile() each time get is called. All three branches of
 * the switch make the same call, so variant never changes the result.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.functions.Supplier;

import com.cyletec.internal.ProfileRepository;

public final class SupplierImpl implements Supplier {

  public final int variant;
  public final ProfileRepository source;

  public SupplierImpl(ProfileRepository source, int variant) {
    this.variant = variant;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch (variant) {
      case 0:
        return source.getProfile();
      case 1:
        return source.getProfile();
      default:
        return source.getProfile();
    }
  }
}
