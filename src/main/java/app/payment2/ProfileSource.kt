package app.payment2

/** The library's user-profile service as Koin hands it out; UserProfileRepository implements it. */
interface ProfileSource
