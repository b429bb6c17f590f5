/*
 * Holds a service message (category, header, text, optional external id, link, stop index range,
 * last-update time and zone, and a map of string attributes) and converts it to and from JSON
 * through Jackson and Gson annotations and to and from an Android Parcel. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order. The attribute map goes
 * last, as a count followed by the entries, and the constructor reads the entries back one
 * key-value pair at a time through readAttribute. Callers see the attributes only through an
 * unmodifiable view.
 */
package com.cyletec.model.domain.journey;

import static java.util.Objects.requireNonNull;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.cyletec.model.domain.context.ParcelStringPairWriter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

/**
 * Vibe Service Message
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeServiceMessage implements Parcelable {

    /**
     * Rebuilds a message from a Parcel in the layout writeToParcel produces. The flags value
     * passed on is 0, and the constructor ignores it.
     */
    public static final Parcelable.Creator<VibeServiceMessage> CREATOR = new Parcelable.Creator<VibeServiceMessage>() {
        @Override
        public VibeServiceMessage createFromParcel(Parcel source) {
            return new VibeServiceMessage(source, 0);
        }

        @Override
        public VibeServiceMessage[] newArray(int size) {
            return new VibeServiceMessage[size];
        }
    };
    /**
     * Entries come in through the public constructor and readAttribute. ConcurrentHashMap rejects
     * null keys and values, so a null from either source throws NullPointerException.
     */
    @JsonProperty("attributes")
    @SerializedName("attributes")
    private final Map<String, String> attributes = new ConcurrentHashMap<>();
    @Nullable
    @JsonProperty("extId")
    @SerializedName("extId")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final String extId;
    /**
     * The Parcel form stores this as its ordinal, so reordering the VibeServiceMessageCategory
     * constants changes the int written for each category.
     */
    @JsonProperty("category")
    @SerializedName("category")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final VibeServiceMessageCategory category;
    /**
     * Header and text must be non-null for a Parcel round trip, because the Parcel constructor
     * rejects a null header or text.
     */
    @JsonProperty("header")
    @SerializedName("header")
    private final String header;
    @JsonProperty("text")
    @SerializedName("text")
    private final String text;
    @Nullable
    @JsonProperty("url")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    @SerializedName("url")
    private final Uri url;
    @Nullable
    @JsonProperty("stopIndexFrom")
    @SerializedName("stopIndexFrom")
    private final Integer stopIndexFrom;
    @Nullable
    @JsonProperty("stopIndexTo")
    @SerializedName("stopIndexTo")
    private final Integer stopIndexTo;
    @Nullable
    @JsonProperty("lastUpdatedTimestamp")
    @SerializedName("lastUpdatedTimestamp")
    private final Long lastUpdatedTimestamp;
    @Nullable
    @JsonProperty("lastUpdatedTimezone")
    @SerializedName("lastUpdatedTimezone")
    private final String lastUpdatedTimezone;

    @SuppressWarnings("unused")
    private VibeServiceMessage() {
        // Defaults are an empty extId, header and text, PLANNED_WORK as the category, null for
        // every optional field, and no attributes.
        this("", VibeServiceMessageCategory.PLANNED_WORK, "", "", null, null, null, null, null, null);
    }

    public VibeServiceMessage(@Nullable String extId,
                              VibeServiceMessageCategory category,
                              String header,
                              String text,
                              @Nullable Uri url,
                              @Nullable Map<String, String> attributes,
                              @Nullable Integer stopIndexFrom,
                              @Nullable Integer stopIndexTo,
                              @Nullable Long lastUpdatedTimestamp,
                              @Nullable String lastUpdatedTimezone) {
        this.extId = extId;
        this.category = category;
        this.header = header;
        this.text = text;
        this.url = url;
        // A null map means no attributes. Otherwise the entries are copied, so later changes to
        // the caller's map do not reach this message.
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
        this.stopIndexFrom = stopIndexFrom;
        this.stopIndexTo = stopIndexTo;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.lastUpdatedTimezone = lastUpdatedTimezone;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one side must be
     * mirrored on the other, or every later field is read from the wrong position.
     */
    private VibeServiceMessage(Parcel source) {
        this.extId = source.readString();
        // Turns the ordinal int written by writeToParcel back into a constant, looked up in the
        // values() array.
        this.category = ParcelUtils.readEnum(source, VibeServiceMessageCategory.values());
        // A null header or text in the parcel throws NullPointerException here instead of
        // producing a half-filled message.
        this.header = requireNonNull(source.readString());
        this.text = requireNonNull(source.readString());
        // This nullable read pairs with writeNullableParcelable, and the int and long reads below
        // pair with writeNullableInt and writeNullableLong in the same order.
        this.url = ParcelUtils.readParcelableWithCreator(source, Uri.CREATOR);
        this.stopIndexFrom = ParcelUtils.readNullableInt(source);
        this.stopIndexTo = ParcelUtils.readNullableInt(source);
        this.lastUpdatedTimestamp = ParcelUtils.readNullableLong(source);
        this.lastUpdatedTimezone = source.readString();
        // Reads the entry count, then one key-value pair per index. A count of zero or less leaves
        // the map empty. Example: count 2 followed by "a","1","b","2" gives {a=1, b=2}.
        IntStream.range(0, source.readInt())
                .forEach(i -> readAttribute(this, source, i));
    }

    public VibeServiceMessage(Parcel source, int flags) {
        // The flags are ignored, so both constructors read the same layout.
        this(source);
    }

    /**
     * Reads one attribute entry from the parcel into the given message.
     */
    public static void readAttribute(VibeServiceMessage serviceMessage,
                                     Parcel parcel,
                                     @SuppressWarnings("unused") int index) {
        // The index is unused. Each call consumes the next two strings from the parcel, so the
        // method must be called exactly once per entry.
        serviceMessage.readAttributeFromParcel(parcel);
    }

    /**
     * Writes one attribute entry as key and value strings.
     */
    public static void writeAttribute(Parcel dest,
                                      String key,
                                      String value) {
        writeAttributeToParcel(dest, key, value);
    }

    private void readAttributeFromParcel(Parcel source) {
        String key = source.readString();
        String value = source.readString();
        // A repeated key overwrites the earlier value, so duplicate keys in a parcel leave fewer
        // entries than the count said.
        this.attributes.put(key, value);
    }


    /**
     * Writes the key and then the value, the layout readAttributeFromParcel reads back.
     */
    public static void writeAttributeToParcel(Parcel dest, String key, String value) {
        dest.writeString(key);
        dest.writeString(value);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares all ten fields, and compares the attribute map by content. hashCode uses the
        // same fields, so equal messages hash alike.
        if (!(o instanceof VibeServiceMessage)) return false;
        VibeServiceMessage that = (VibeServiceMessage) o;
        return Objects.equals(extId, that.extId) &&
               Objects.equals(category, that.category) &&
               Objects.equals(header, that.header) &&
               Objects.equals(text, that.text) &&
               Objects.equals(url, that.url) &&
               Objects.equals(attributes, that.attributes) &&
               Objects.equals(stopIndexFrom, that.stopIndexFrom) &&
               Objects.equals(stopIndexTo, that.stopIndexTo) &&
               Objects.equals(lastUpdatedTimestamp, that.lastUpdatedTimestamp) &&
               Objects.equals(lastUpdatedTimezone, that.lastUpdatedTimezone);
    }

    public Map<String, String> getAttributes() {
        // Returns a read-only view backed by the live map, not a copy. Writes through it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(attributes);
    }

    public VibeServiceMessageCategory getCategory() {
        return category;
    }

    @Nullable
    public String getExtId() {
        return extId;
    }

    public String getHeader() {
        return header;
    }

    @Nullable
    public Long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    @Nullable
    public String getLastUpdatedTimezone() {
        return lastUpdatedTimezone;
    }

    @Nullable
    public Integer getStopIndexFrom() {
        return stopIndexFrom;
    }

    @Nullable
    public Integer getStopIndexTo() {
        return stopIndexTo;
    }

    public String getText() {
        return text;
    }

    @Nullable
    public Uri getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        return Objects.hash(extId, category, header, text, url, attributes, stopIndexFrom, stopIndexTo, lastUpdatedTimestamp, lastUpdatedTimezone);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.extId);
        // The category is written as its ordinal, so a null category throws NullPointerException
        // at this point.
        dest.writeInt(this.category.ordinal());
        dest.writeString(this.header);
        dest.writeString(this.text);
        ParcelUtils.writeNullableParcelable(dest, flags, this.url);
        ParcelUtils.writeNullableInt(dest, this.stopIndexFrom);
        ParcelUtils.writeNullableInt(dest, this.stopIndexTo);
        ParcelUtils.writeNullableLong(dest, this.lastUpdatedTimestamp);
        dest.writeString(this.lastUpdatedTimezone);
        // The count must come before the entries, because the Parcel constructor reads it first to
        // know how many pairs follow.
        dest.writeInt(this.attributes.size());
        this.attributes.forEach(new ParcelStringPairWriter(dest, 7));

    }
}
