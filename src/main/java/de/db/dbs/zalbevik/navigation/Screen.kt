package de.db.dbs.zalbevik.navigation

/** The screens go by this name in the registration flow; it is NavigationScreen. */
typealias Screen = NavigationScreen
