/*
 * Carries a campaign message text and an optional action Uri. Jackson fills it from the "message"
 * and "action" keys, turning the Uri to and from JSON with the custom UriSerializer and
 * UriDeserializer. It can also be rebuilt from a Parcel. The text is required, while the action
 * may be null throughout: in the constructor, the getter, equals, hashCode and the parcel form.
 */
package com.cyletec.model.domain.sidekick;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

/**
 * Holder for information to be presented as campaign interaction.
 */
@SuppressWarnings("unused")
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class CampaignMessage implements Parcelable {
    @JsonProperty("message")
    private final String message;
    @JsonProperty("action")
    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    private final Uri action;

    private CampaignMessage(final Parcel input) {
        // A null text in the parcel throws NullPointerException. The action is read with the
        // ParcelUtils helper that mirrors writeNullableParcelable in writeToParcel, so the two
        // calls must stay in this order.
        this.message = Objects.requireNonNull(input.readString());
        this.action = ParcelUtils.readParcelableWithCreator(input, Uri.CREATOR);
    }

    public static final Creator<CampaignMessage> CREATOR = new Creator<>() {
        @Override
        public CampaignMessage createFromParcel(final Parcel input) {
            return new CampaignMessage(input);
        }

        @Override
        public CampaignMessage[] newArray(final int size) {
            return new CampaignMessage[size];
        }
    };

    /**
     * Private for Jackson.
     */
    @SuppressWarnings("unused")
    private CampaignMessage() {
        // Jackson starts from an empty text and no action. Under NON_DEFAULT inclusion, properties
        // still at these defaults are omitted when serialising.
        this("", null);
    }

    /**
     * Constructor.
     *
     * @param messageText   the message text
     * @param interactionId the action of the message, may be {@code null}
     */
    public CampaignMessage(@NonNull final String messageText, @Nullable final Uri interactionId) {
        this.message = messageText;
        this.action = interactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || (getClass() != other.getClass())) return false;

        final CampaignMessage that = (CampaignMessage) other;
        // The text is compared with plain equals because it is expected to be non-null. The
        // nullable action goes through Objects.equals, so two null actions count as equal.
        return this.message.equals(that.message)
                && Objects.equals(this.action, that.action);
    }

    /**
     * Returns the action of the message. The {@code null} value is allowed.
     *
     * @return the action of the message
     */
    @Nullable
    public Uri getMessageAction() {
        return this.action;
    }

    /**
     * The campaign message.
     *
     * @return the campaign message
     */
    @NonNull
    public String getMessageText() {
        return this.message;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.message, this.action);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.message);
        // The text goes first and the action second, matching the read order in the Parcel
        // constructor. A null action is handled by the ParcelUtils writer.
        ParcelUtils.writeNullableParcelable(dest, flags, this.action);
    }
}
