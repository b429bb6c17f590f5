/*
 * Lists the three subscription states under the same upper-case names for Jackson and Gson, and
 * UNKNOWN is Jackson's fallback for unrecognised strings when the
 * read-unknown-enum-values-using-default feature is on.
 */
package com.cyletec.model.domain.profile;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link SubscriptionStatus} will be removed.
 */
@Deprecated(forRemoval = true)
public enum SubscriptionStatus {
  @JsonEnumDefaultValue @JsonProperty("UNKNOWN") @SerializedName("UNKNOWN") UNKNOWN,
  @JsonProperty("SUBSCRIBED") @SerializedName("SUBSCRIBED") SUBSCRIBED,
  @JsonProperty("NOT_SUBSCRIBED") @SerializedName("NOT_SUBSCRIBED") NOT_SUBSCRIBED
}
