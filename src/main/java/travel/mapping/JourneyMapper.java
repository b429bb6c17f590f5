/*
 * Converts a journey from the travel API model into the domain Journey, copying most fields as
 * they are and normalising travel class and travel card so neither reaches the domain as null.
 * Travel cards are translated through the static TravelCardMapper.fromApi.
 */
package travel.mapping;

import de.db.dbs.zalbevik.journey.domain.model.Journey;
import de.db.dbs.traviolib.api.v1.model.TravelClassType;

import travel.TravelCard;

public final class JourneyMapper {

    public final TravelCardMapper travelCardMapper;
    public final TravelClassMapper travelClassMapper;

    public JourneyMapper(TravelCardMapper travelCardMapper, TravelClassMapper travelClassMapper) {
        this.travelCardMapper = travelCardMapper;
        this.travelClassMapper = travelClassMapper;
    }

    public Journey map(de.db.dbs.traviolib.api.v1.model.Journey journey) {
        if (journey != null) {
            // fromApi returns null for a missing card; that null is replaced by TravelCard.NONE
            // when the Journey is built.
            TravelCard travelCard = TravelCardMapper.fromApi(journey.getTravelCard());
            // Anything other than first class, including a missing class, is second class
            TravelClassType travelClassType = journey.getTravelClass();
            return new Journey(
                    journey.getCorrelationId(),
                    journey.getCheckInStationName(),
                    journey.getVerifiedCheckInTime(),
                    journey.getEntitlement(),
                    journey.getBerechtigungsnummer(),
                    journey.getKvpOrgId(),
                    journey.getStartDateTime(),
                    journey.getEndDateTime(),
                    travelClassType == TravelClassType.FIRST ? TravelClassType.FIRST : TravelClassType.SECOND,
                    travelCard == null ? TravelCard.NONE : travelCard,
                    journey.getAdditionalAdultTravelers(),
                    journey.getChildrenCount(),
                    journey.getBicyclesCount()
            );
        }
        // A null API journey yields a null domain journey rather than an exception.
        return null;
    }
}
