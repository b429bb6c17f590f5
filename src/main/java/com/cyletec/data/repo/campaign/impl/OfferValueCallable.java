/*
 * A Callable that reads one config from a ServiceHolder, chosen by kind: kinds 0 and 2 return
 * getSecondaryConfig, and kind 1 and all other kinds return getTertiaryConfig. The getter runs on
 * each call, so an Rx source reads the value at subscription.
 */
package com.cyletec.data.repo.campaign.impl;

import com.cyletec.internal.ServiceHolder;

import java.util.concurrent.Callable;

public final class OfferValueCallable implements Callable {

  public final int kind;
  public final ServiceHolder offer;

  public OfferValueCallable(ServiceHolder serviceHolder, int kind) {
    this.kind = kind;
    this.offer = serviceHolder;
  }

  @Override
  public final Object call() {
    int kind = this.kind;
    ServiceHolder serviceHolder = this.offer;
    switch (kind) {
      case 0:
        return serviceHolder.getSecondaryConfig();
      case 1:
        return serviceHolder.getTertiaryConfig();
      case 2:
        return serviceHolder.getSecondaryConfig();
      default:
        return serviceHolder.getTertiaryConfig();
    }
  }
}
