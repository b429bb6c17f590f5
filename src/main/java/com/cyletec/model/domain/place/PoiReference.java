/*
 * Holds a source name, a source id, a place type and an ordered category list identifying a place.
 * It is built from a Poi, from JSON through the JsonCreator constructor, or from an Android
 * Parcel. Categories are copied into an internal list and exposed read-only. The Parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.cyletec.model.domain.place;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Domain model representing a lightweight Reference to a Point of Interest.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class PoiReference implements Parcelable {

	@JsonProperty("sourceName")
	@SerializedName("sourceName")
	private final String sourceName;

	@JsonProperty("sourceId")
	@SerializedName("sourceId")
	private final String sourceId;

	@SerializedName("type")
	@JsonProperty("type")
	private final PlaceType placeType;

	/**
	 * Created here and never reassigned, so every constructor can only append to it.
	 */
	@SerializedName("categories")
	@JsonProperty("categories")
	private final List<PoiCategory> categories = new ArrayList<>();

	private PoiReference() {
		// Passing null categories leaves the list empty, and the type defaults to PLACE.
		this("", "", PlaceType.PLACE, null);
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them. A null string throws
	 * NullPointerException, a type ordinal of -1 reads as a null type, and any other ordinal outside
	 * values() throws ArrayIndexOutOfBoundsException.
	 */
	private PoiReference(@NonNull Parcel in) {
		this.sourceName = Objects.requireNonNull(in.readString());
		this.sourceId = Objects.requireNonNull(in.readString());
		int typeOrdinal = in.readInt();
		this.placeType = typeOrdinal == -1 ? null : PlaceType.values()[typeOrdinal];
		int[] ordinals = in.createIntArray();
		if (ordinals != null) {
			// Each ordinal is resolved through PoiCategory.values(), so 14 becomes CAFE, in the
			// order written.
			Arrays.stream(ordinals).forEach(this::addCategoryByIndex);
		}
	}

	public PoiReference(@NonNull final Poi poi) {
		this(poi.getSourceName(), poi.getSourceId(), poi.getPlaceType(),
				poi.getCategories());
	}

	@JsonCreator
	public PoiReference(@Nullable @JsonProperty("sourceName") final String sourceName,
			@Nullable @JsonProperty("sourceId") final String sourceId,
			@Nullable @JsonProperty("type") final PlaceType placeType,
			@Nullable @JsonProperty("categories") final List<PoiCategory> categories) {

		// Null arguments are stored unchanged, with no defaults applied.
		this.sourceName = sourceName;
		this.sourceId = sourceId;
		this.placeType = placeType;

		if (categories != null) {
			// Copies the elements, so later changes to the caller's list do not affect this
			// object.
			this.categories.addAll(categories);
		}
	}

	@Deprecated(forRemoval = true)
	public PoiReference(@NonNull final String sourceName, @NonNull final String sourceId,
			@Nullable final PoiType poiType, @Nullable final List<PoiCategory> categories) {

		// A null legacy type becomes PlaceType.POI rather than null.
		this(sourceName, sourceId, poiType == null ? PlaceType.POI : poiType.toPlaceType(), categories);
	}

	public void addCategoryByIndex(int ordinal) {
		// Appends without checking for duplicates. An ordinal outside values() throws
		// ArrayIndexOutOfBoundsException.
		categories.add(PoiCategory.values()[ordinal]);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		PoiReference that = (PoiReference) obj;

		return Objects.equals(sourceName, that.sourceName)
				&& Objects.equals(sourceId, that.sourceId)
				&& placeType == that.placeType
				&& categories.equals(that.categories);
	}

	@NonNull
	public List<PoiCategory> getCategories() {
		// A read-only view of the live list, so categories added later through addCategoryByIndex
		// show through it.
		return Collections.unmodifiableList(categories);
	}

	@Nullable
	public PlaceType getPlaceType() {
		return placeType;
	}

	@NonNull
	public String getSourceId() {
		return sourceId;
	}

	@NonNull
	public String getSourceName() {
		return sourceName;
	}

	@Deprecated(forRemoval = true)
	@Nullable
	public PoiType getType() {
		// Yields null when placeType is null or has no PoiType constant of the same name, such as
		// PLACE.
		return PoiType.valueOf(placeType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(sourceName, sourceId, placeType, categories);
	}

	@Override
	public void writeToParcel(@NonNull Parcel parcel, int i) {
		parcel.writeString(sourceName);
		parcel.writeString(sourceId);
		// The value -1 marks a null type, and the Parcel constructor turns it back into null.
		parcel.writeInt(placeType == null ? -1 : placeType.ordinal());
		// Written as ordinals, so reordering PoiCategory changes how stored Parcels decode.
		parcel.writeIntArray(categories.stream().mapToInt(PoiCategory::ordinal).toArray());
	}

	public static final Creator<PoiReference> CREATOR = new Creator<>() {
		@Override
		public PoiReference createFromParcel(Parcel in) {
			return new PoiReference(in);
		}

		@Override
		public PoiReference[] newArray(int size) {
			return new PoiReference[size];
		}
	};

}
