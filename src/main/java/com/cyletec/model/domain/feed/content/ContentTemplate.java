/*
 * Groups up to five optional content parts under the JSON names shown: basic, nudge, styling,
 * notification and transit guidance. Jackson and Gson can both bind it, and it can pass through
 * Android parcels. Any part may be null, and MISSING is the instance with every part null. The
 * five-argument constructor sets the four final parts through the four-argument one, then assigns
 * transitGuidance. Parcel writing and reading walk the parts in one fixed order, using the helpers
 * that allow null.
 */
package com.cyletec.model.domain.feed.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@SuppressWarnings("PMD.UnnecessaryConstructor") // Even if the constructors are present in code coverage, they cannot be omitted because they are required for parcelable
@Deprecated
public class ContentTemplate implements Parcelable {

    /**
     * Shared instance with all five parts null. Because equals uses Objects.equals on every part,
     * any other template with no parts equals it.
     */
    public static final ContentTemplate MISSING = new ContentTemplate();
    /**
     * Android rebuilds instances through this public static field, which passes the parcel to the
     * private parcel constructor.
     */
    public static final Creator<ContentTemplate> CREATOR = new Creator<>() {
        @Override
        public ContentTemplate createFromParcel(final Parcel in) {
            return new ContentTemplate(in);
        }

        @Override
        public ContentTemplate[] newArray(final int size) {
            return new ContentTemplate[size];
        }
    };
    @JsonProperty("basic")
    @SerializedName("basic")
    private final FeedItemBasicContent basic;
    @JsonProperty("nudge")
    @SerializedName("nudge")
    private final FeedItemNudgeContent nudge;
    @JsonProperty("notification")
    @SerializedName("notification")
    private final FeedItemNotificationContent notification;
    @JsonProperty("styling")
    @SerializedName("styling")
    private final FeedItemStylingContent styling;
    /**
     * Not final because the five-argument constructor assigns it after delegating. The
     * four-argument and no-argument paths leave it null.
     */
    @JsonProperty("transitGuidance")
    @SerializedName("transitGuidance")
    @Deprecated
    private CoreNavigationTransitGuidanceContent transitGuidance;

    private ContentTemplate() {
        // Four nulls resolve to the four-argument constructor, so all parts, including
        // transitGuidance, start as null. MISSING is built this way.
        this(null,
                null,
                null,
                null);
    }

    private ContentTemplate(final Parcel in) {
        // Reads basic, nudge, styling, notification, then transitGuidance, the same order
        // writeToParcel uses. Swapping two lines would hand one part's bytes to another part's
        // creator.
        this.basic = ParcelUtils.readParcelableWithCreator(in, FeedItemBasicContent.CREATOR);
        this.nudge = ParcelUtils.readParcelableWithCreator(in, FeedItemNudgeContent.CREATOR);
        this.styling = ParcelUtils.readParcelableWithCreator(in, FeedItemStylingContent.CREATOR);
        this.notification = ParcelUtils.readParcelableWithCreator(in, FeedItemNotificationContent.CREATOR);
        this.transitGuidance = ParcelUtils.readParcelableWithCreator(in, CoreNavigationTransitGuidanceContent.CREATOR);
    }

    @Deprecated
    @SuppressFBWarnings(justification = "FeedItemNudgeContent currently mutable, but setter deprecated", value = "EI_EXPOSE_REP2")
    public ContentTemplate(
            final FeedItemBasicContent basic,
            final FeedItemNudgeContent nudge,
            final FeedItemStylingContent styling,
            final CoreNavigationTransitGuidanceContent transitGuidance,
            final FeedItemNotificationContent notification
    ) {
        // this(...) has to be the first statement, so transitGuidance can only be set afterwards.
        // The parameters here put transitGuidance before notification, unlike the parcel order.
        this(basic, nudge, styling, notification);
        this.transitGuidance = transitGuidance;
    }

    @SuppressFBWarnings(justification = "FeedItemNudgeContent currently mutable, but setter deprecated", value = "EI_EXPOSE_REP2")
    public ContentTemplate(
            final FeedItemBasicContent basic,
            final FeedItemNudgeContent nudge,
            final FeedItemStylingContent styling,
            final FeedItemNotificationContent notification
    ) {
        // The nudge content is kept as the same object the caller passed, not a copy.
        this.basic = basic;
        this.nudge = nudge;
        this.styling = styling;
        this.notification = notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("PMD.CompareObjectsWithEquals")
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ContentTemplate that = (ContentTemplate) o;
        // Every part is compared null-tolerantly, so templates with the same missing parts can
        // still be equal.
        return Objects.equals(this.basic, that.basic) && Objects.equals(this.nudge, that.nudge) && Objects.equals(this.styling, that.styling) && Objects.equals(
                this.transitGuidance, that.transitGuidance) && Objects.equals(this.notification, that.notification);
    }

    public FeedItemBasicContent getBasic() {
        return this.basic;
    }

    public FeedItemNotificationContent getNotification() {
        return this.notification;
    }

    @SuppressFBWarnings(justification = "FeedItemNudgeContent currently mutable, but setter deprecated", value = "EI_EXPOSE_REP")
    public FeedItemNudgeContent getNudge() {
        return this.nudge;
    }

    public FeedItemStylingContent getStyling() {
        return this.styling;
    }

    @Deprecated
    public CoreNavigationTransitGuidanceContent getTransitGuidance() {
        return this.transitGuidance;
    }

    @Override
    public int hashCode() {
        // Hashes the same five parts that equals compares, so equal templates give equal hashes.
        return Objects.hash(this.basic, this.nudge, this.styling, this.transitGuidance, this.notification);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each part goes through writeNullableParcelable, so a null part comes back as null after
        // reading.
        ParcelUtils.writeNullableParcelable(dest, flags, this.basic);
        ParcelUtils.writeNullableParcelable(dest, flags, this.nudge);
        ParcelUtils.writeNullableParcelable(dest, flags, this.styling);
        ParcelUtils.writeNullableParcelable(dest, flags, this.notification);
        ParcelUtils.writeNullableParcelable(dest, flags, this.transitGuidance);
    }
}
