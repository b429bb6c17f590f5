package account;

import java.util.List;

/**
 * Adds token storage, saved accounts, username and loading state to the shared auth screen
 * contract.
 */
public interface LoginView extends BaseAuthView {
    void storeTokens(String accessToken, String refreshToken);

    boolean isAuthenticated();

    List getSavedAccounts();

    void setUsername(String username);

    boolean isLoading();
}
