package de.db.dbs.zalbevik.navigation

/**
 * The compiled destination lambdas (SnackbarLambda, BottomSheetLambda, ...) name the two merged
 * navigation click handlers NavigateLambda and NavControllerLambda; they are NavigationAction2 and
 * NavigationAction, whose kinds the lambdas pass (NavigationAction's last kinds 21 and 22 lead on
 * from the check-in animation).
 */
typealias NavigateLambda = NavigationAction2

typealias NavControllerLambda = NavigationAction
