package location

/** What Koin binds the station locator under; callers cast it to [StationLocator]. */
interface StationService
