package appstate

/** The app state the bottom navigation's observer is built with (NavGraphBuilderContent type 0); no member is read. */
class AppStateHolder
