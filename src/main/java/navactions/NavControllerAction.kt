package navactions

/**
 * The compiled destination lambdas' merged navigation handler that takes an argument:
 * app.navigation2.NavigateLambda (kind 4: the check-in with the chosen options opens the check-in
 * animation in place of the check-in screen).
 */
typealias NavControllerAction = app.navigation2.NavigateLambda
