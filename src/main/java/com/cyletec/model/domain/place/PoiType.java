/*
 * Six legacy place kinds, each converting to and from PlaceType by matching constant names.
 */
package com.cyletec.model.domain.place;

import androidx.annotation.Nullable;

@Deprecated(forRemoval = true)
public enum PoiType {
	BUSINESS_LOCATION,
	MOBILITY_SERVICE_POINT,
	MOBILITY_STATION,
	PUBLIC_SPACE,
	SHARED_VEHICLE_LOCATION,
	STOP;

	@Nullable
	public static PoiType valueOf(@Nullable PlaceType type) {
		if (type == null) {
			return null;
		}

		try {
			// Looks the constant up by name, so a PlaceType with no same-named constant yields
			// null instead of throwing.
			return Enum.valueOf(PoiType.class, type.name());
		} catch (IllegalArgumentException iae) {
			return null;
		}
	}

	public PlaceType toPlaceType() {
		return switch (this) {
			case BUSINESS_LOCATION -> PlaceType.BUSINESS_LOCATION;
			case MOBILITY_SERVICE_POINT -> PlaceType.MOBILITY_SERVICE_POINT;
			case MOBILITY_STATION -> PlaceType.MOBILITY_STATION;
			case PUBLIC_SPACE -> PlaceType.PUBLIC_SPACE;
			case SHARED_VEHICLE_LOCATION -> PlaceType.SHARED_VEHICLE_LOCATION;
			case STOP -> PlaceType.STOP;
			// This branch is reached only if a constant is added here without its own case.
			default -> throw new UnsupportedOperationException("Unexpected, no mapping available for " + name());
		};
	}
}
