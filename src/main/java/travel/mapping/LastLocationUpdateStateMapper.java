package travel.mapping;

/**
 * Bound in Koin and handed to app.station.flow.StationRepository; the mapping of
 * LastLocationUpdateState to RequestStatus itself is done by app.station.flow.StationMapper.
 */
public final class LastLocationUpdateStateMapper {
}
