/*
 * Rx mapping step for one campaign's subscription status. The two constructors differ only in
 * parameter order, and that order sets type, which decides the repository method apply calls.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.campaign.SubscriptionStatus;

public final class SubscriptionFunction implements Function {
   public final int type;
   public final CampaignRepository repository;
   public final SubscriptionStatus status;
   public final String campaignId;

   public SubscriptionFunction(CampaignRepository repository, SubscriptionStatus status, String campaignId) {
      // Status before id gives type 0, which passes the emitted CampaignDetails on; id before
      // status gives type 1, which takes a SuccessResponse.
      this.type = 0;
      this.repository = repository;
      this.status = status;
      this.campaignId = campaignId;
   }

   public SubscriptionFunction(CampaignRepository repository, String campaignId, SubscriptionStatus status) {
      this.type = 1;
      this.repository = repository;
      this.campaignId = campaignId;
      this.status = status;
   }

   @Override
   public final Object apply(Object value) {
      switch(this.type) {
      case 0:
         return this.repository.updateSubscriptionIfChanged(this.status, this.campaignId, (CampaignDetails)value);
      default:
         return this.repository.storeSubscriptionStatus(this.campaignId, this.status, (SuccessResponse)value);
      }
   }
}
