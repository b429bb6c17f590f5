/*
 * Login status values used in the account package.
 */
package account;

public enum LoginState {
    INITIAL,
    LOGGED_IN,
    LOGGED_OUT
}
