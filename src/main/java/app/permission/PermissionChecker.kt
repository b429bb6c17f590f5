package app.permission

/** The check-in screen's permission source; the view model resolves it from Koin and calls no member yet. */
class PermissionChecker
