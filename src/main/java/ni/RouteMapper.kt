package ni

/**
 * The scope TripSearchService builds its route result in (`with(mapper)`); the search calls no
 * member of it.
 */
class RouteMapper
