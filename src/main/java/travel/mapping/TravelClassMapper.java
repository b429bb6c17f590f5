package travel.mapping;

/**
 * The travel-class half of TravelMappers. App and API share one travel-class enum
 * (TravelClassType), so there is nothing to convert and the class holds no state.
 */
public final class TravelClassMapper {
}
