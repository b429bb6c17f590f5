package com.cyletec.model.domain.feed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A button that can be clicked in a {@link FeedItem}.
 */
@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class ItemAction implements Parcelable {

    /**
     * Both Parcel constructors and this CREATOR require title and event to be present in the
     * parcel.
     */
    public static final Parcelable.Creator<ItemAction> CREATOR = new Creator<>() {
        @Override
        public ItemAction createFromParcel(Parcel in) {
            return new ItemAction(in, 0);
        }

        @Override
        public ItemAction[] newArray(int size) {
            return new ItemAction[size];
        }
    };

    @JsonProperty("title")
    @SerializedName("title")
    private final String title;

    @JsonProperty("isDefault")
    @SerializedName("isDefault")
    private final boolean defaultAction;

    @JsonProperty("event")
    @SerializedName("event")
    private final String event;

    @JsonProperty("dataKey")
    @SerializedName("dataKey")
    private final String dataKey;

    @JsonProperty("eventData")
    @SerializedName("eventData")
    private final String eventData;

    /**
     * Uri is not a plain JSON value, so Jackson uses the serializer/deserializer pair and Gson
     * uses the adapter.
     */
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonProperty("url")
    @SerializedName("url")
    @JsonAdapter(UriJsonAdapter.class)
    private final Uri uri;

    // Default constructor required for JSON (de)serialization
    private ItemAction() {
        // The placeholder title and event keep both fields non-null for equals. JSON then
        // overwrites any fields that are present.
        this("Unknown title", false, "Unknown event", null, null, null);
    }

    /**
     * title and event must not be null, because equals dereferences them. The other arguments may
     * be null.
     */
    public ItemAction(String title,
                      boolean defaultAction,
                      String event,
                      String dataKey,
                      String eventData,
                      Uri uri) {
        this.title = title;
        this.defaultAction = defaultAction;
        this.event = event;
        this.dataKey = dataKey;
        this.eventData = eventData;
        this.uri = uri;
    }

    private ItemAction(Parcel in) {
        String title = in.readString();
        // title and event are required; a null in the parcel throws a NullPointerException here.
        Objects.requireNonNull(title);
        this.title = title;
        // The boolean travels as one byte: 1 for true, 0 for false.
        this.defaultAction = in.readByte() != 0;
        String event = in.readString();
        Objects.requireNonNull(event);
        this.event = event;
        this.dataKey = in.readString();
        this.eventData = in.readString();
        // uri is nullable and pairs with writeNullableParcelable in writeToParcel.
        this.uri = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
    }

    public ItemAction(Parcel in, int i) {
        this(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ItemAction that = (ItemAction) obj;
        // title and event are compared directly, and the remaining fields are compared
        // null-safely.
        return defaultAction == that.defaultAction
                && title.equals(that.title)
                && event.equals(that.event)
                && Objects.equals(dataKey, that.dataKey)
                && Objects.equals(eventData, that.eventData)
                && Objects.equals(uri, that.uri);
    }

    /**
     * Gets the data key recipient.
     *
     * @return A data key for this action, or null if none was defined.
     */
    public String getDataKey() {
        return dataKey;
    }

    /**
     * Gets the event to be triggered within the app.
     *
     * @return The event for this action.
     */
    public String getEvent() {
        return event;
    }

    /**
     * Gets the data that will be handled by the handler.
     *
     * @return The event data for this action, or null if none was defined.
     */
    public String getEventData() {
        return eventData;
    }

    /**
     * Gets the text representing this item's action.
     *
     * @return a {@link String}.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the URI to be opened on the feed item click.
     *
     * @return An {@link Uri} for this action, or null if none was defined.
     */
    public Uri getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, defaultAction, event, dataKey, eventData, uri);
    }

    public boolean isDefault() {
        return defaultAction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. uri stays last and uses the nullable
        // writer.
        dest.writeString(title);
        dest.writeByte((byte) (defaultAction ? 1 : 0));
        dest.writeString(event);
        dest.writeString(dataKey);
        dest.writeString(eventData);
        ParcelUtils.writeNullableParcelable(dest, flags, uri);
    }
}
