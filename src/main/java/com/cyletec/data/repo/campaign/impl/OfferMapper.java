/*
 * An RxJava Function for flatMapCompletable that binds an offer id, a start instant and a lifetime
 * in milliseconds. Kind 0 expects a ServiceHolder and downloads its voucher through cacheOfferFor.
 * Any other kind expects the decoded voucher bytes and stores them through cacheOfferDataFor, so
 * the voucher expires ttlMillis after instant.
 */
package com.cyletec.data.repo.campaign.impl;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.ServiceHolder;

import java.time.Instant;


public final class OfferMapper implements Function {

  public final Instant instant;
  public final long ttlMillis;
  public final String offerId;
  public final int kind;
  public final CampaignRepositoryImpl repository;

  public OfferMapper(
      CampaignRepositoryImpl repository, String offerId, Instant instant, long ttlMillis, int kind) {
    this.kind = kind;
    this.repository = repository;
    this.offerId = offerId;
    this.instant = instant;
    this.ttlMillis = ttlMillis;
  }

  @Override
  public final Object apply(Object obj) {
    switch (this.kind) {
      case 0:
        return CampaignRepositoryImpl.cacheOfferFor(
            this.repository, this.offerId, this.instant, this.ttlMillis, (ServiceHolder) obj);
      default:
        CampaignRepositoryImpl repository = this.repository;
        String offerId = this.offerId;
        Instant instant = this.instant;
        return CampaignRepositoryImpl.cacheOfferDataFor(
            this.ttlMillis, repository, offerId, instant, (byte[]) obj);
    }
  }
}
