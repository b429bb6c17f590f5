/*
 * Holds one travel card mapper and one travel class mapper together, so both can be passed as a
 * single object.
 */
package travel.mapping;

public final class TravelMappers {

	public final TravelCardMapper travelCardMapper;

	public final TravelClassMapper travelClassMapper;

	public TravelMappers(TravelCardMapper travelCardMapper, TravelClassMapper travelClassMapper) {
		this.travelCardMapper = travelCardMapper;
		this.travelClassMapper = travelClassMapper;
	}
}
