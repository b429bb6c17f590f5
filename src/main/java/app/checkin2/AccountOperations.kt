package app.checkin2

/**
 * The account side of the check-in manager that the app reset resolves from Koin
 * (ApplicationResetService.account); implemented by [AxonCheckInManager], whose forced check-out
 * and log-out the reset steps run.
 */
interface AccountOperations
