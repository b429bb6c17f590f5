/*
 * An RxJava Function whose kind picks the repository step fed by the emitted value. Kind 0 takes
 * the stored expiry Instant and passes it, with the bound instant, to refreshIfExpiredFor. Any
 * other kind takes a Retrofit Response and hands it to cacheResponseFor; a value of the wrong type
 * fails the cast.
 */
package com.cyletec.data.repo.campaign.impl;

import io.reactivex.rxjava3.functions.Function;

import retrofit2.Response;

import java.time.Instant;


public final class InstantMapper implements Function {

  public final Instant instant;
  public final int kind;
  public final CampaignRepositoryImpl repository;

  public InstantMapper(CampaignRepositoryImpl repository, Instant instant, int kind) {
    this.kind = kind;
    this.repository = repository;
    this.instant = instant;
  }

  @Override
  public final Object apply(Object obj) {
    int kind = this.kind;
    CampaignRepositoryImpl repository = this.repository;
    Instant instant = this.instant;
    switch (kind) {
      case 0:
        Instant instant2 = (Instant) obj;
        return CampaignRepositoryImpl.refreshIfExpiredFor(repository, instant, instant2);
      default:
        Response response = (Response) obj;
        return CampaignRepositoryImpl.cacheResponseFor(repository, instant, response);
    }
  }
}
