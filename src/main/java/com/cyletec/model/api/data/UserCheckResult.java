package com.cyletec.model.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Result of checking whether a user is known. See the attributes for more info.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCheckResult {

    /**
     * Whether the user exists.
     */
    @JsonProperty("userExists")
    @SerializedName("userExists")
    private final boolean exists;

    /**
     * Whether the device has changed.
     */
    @JsonProperty("deviceChange")
    @SerializedName("deviceChange")
    private final boolean changed;

    /**
     * This method is here for De(serializer) support.
     * It is invalid to call this method.
     */
    @SuppressWarnings("unused")
    private UserCheckResult() {
        // Used only by deserializers: both flags start false and keep that value when "userExists"
        // or "deviceChange" is missing from the JSON.
        this(false, false);
    }

    /**
     * Constructor
     *
     * @param exists  whether the user exists
     * @param changed whether the device has changed
     */
    public UserCheckResult(final boolean exists, final boolean changed) {
        this.exists = exists;
        this.changed = changed;
    }

    /**
     * @return whether the device has changed
     */
    public boolean deviceChanged() {
        // Set from the "deviceChange" key; unknown keys are ignored.
        return changed;
    }

    /**
     * @return whether the user exists
     */
    public boolean userExists() {
        return exists;
    }
}
