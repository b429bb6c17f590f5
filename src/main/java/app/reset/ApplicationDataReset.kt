package app.reset

/** The library's account reset as Koin binds it; ApplicationResetService implements it. */
interface ApplicationDataReset

/** The same reset under the name the library's entry point injects. */
typealias ResetService = ApplicationDataReset
