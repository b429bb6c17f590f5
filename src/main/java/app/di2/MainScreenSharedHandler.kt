package app.di2

/**
 * The route search's shared default holder (for previews): a TimeSelectionState, whose search and
 * save do nothing.
 */
object MainScreenSharedHandler {
    val sharedDefault: TimeSelectionHolder = TimeSelectionState()
}
