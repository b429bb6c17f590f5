/*
 * Keeps a traveller mapper and the user profile API, and builds one SwitchingFlow over the API's
 * user profile flow in the constructor.
 */
package app.station.flow;

import app.data.SwitchingFlow;

import kotlin.jvm.internal.Intrinsics;

import de.db.dbs.traviolib.api.v1.UserProfileApi;

import travel.mapping.TravelMappers;

/** A repository that communicates with the Library implementation of the API */
public final class TravellerRepository {

    public final TravelMappers travellerMapper;
    public final UserProfileApi userProfileApi;
    public final SwitchingFlow userProfileFlow;

    public TravellerRepository(TravelMappers travellerMapper, UserProfileApi userProfileApi) {
        Intrinsics.checkNotNullParameter(travellerMapper, "travellerMapper");
        Intrinsics.checkNotNullParameter(userProfileApi, "userProfileApi");
        this.travellerMapper = travellerMapper;
        this.userProfileApi = userProfileApi;
        // Placed after the field assignments, so this is passed with travellerMapper and
        // userProfileApi already set.
        this.userProfileFlow = new SwitchingFlow(userProfileApi.getUserProfileFlow(), this, 1);
    }
}
