/*
 * Deprecated Jackson model of a user's profile: id, vouchers, an active-card flag and a
 * subscription status, with unknown input properties ignored. The public constructor takes only
 * the status and sets the id to an empty string, the vouchers to a new empty list and activeCard
 * to false. The private one passes UNKNOWN as the status.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.SubscriptionStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
@Deprecated(
    forRemoval = true
)
public class UserProfileFact implements Identifiable {
    @JsonProperty(
        required = true,
        value = "id"
    )
    private final String id;
    @JsonProperty("vouchers")
    private final List<Voucher2> vouchers;
    @JsonProperty("activeCard")
    private final boolean activeCard;
    @JsonProperty("subscriptionStatus")
    private final SubscriptionStatus subscriptionStatus;

    private UserProfileFact() {
        this(SubscriptionStatus.UNKNOWN);
    }

    public UserProfileFact(SubscriptionStatus subscriptionStatus) {
        this.vouchers = new ArrayList<>();
        // When built through this constructor, the id is an empty string, not null.
        this.id = "";
        this.activeCard = false;
        this.subscriptionStatus = subscriptionStatus;
    }

    public final SubscriptionStatus getSubscriptionStatus() {
        return this.subscriptionStatus;
    }

    public final List<Voucher2> getVouchers() {
        // Returns a read-only view, so callers cannot add or remove vouchers, though changes to
        // the backing list still show through it.
        return Collections.unmodifiableList(this.vouchers);
    }

    public final boolean isActiveCard() {
        return this.activeCard;
    }

    @Override
    public final String getId() {
        return this.id;
    }
}
