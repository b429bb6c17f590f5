package account;

import claim.flow.ClaimStep;

import java.util.List;

/**
 * Contract for the one-time code screen: code entry and state, resend timing, submit and error
 * flags, and saved accounts, all on top of the base view.
 */
public interface AuthCodeView extends BaseAuthView {
    boolean isCodeRequested();

    String getOneTimeCode();

    void submit();

    void setLoading(boolean loading);

    void setPhoneNumber(String phoneNumber);

    boolean isSmsAutoFillEnabled();

    boolean isResendAvailable();

    void resetTimer();

    void setResendEnabled(boolean enabled);

    List getSavedAccounts();

    void setNameParts(String firstPart, String secondPart);

    boolean isValid();

    ClaimStep getCodeState();

    void setSubmitEnabled(boolean enabled);

    boolean isSubmitting();

    void setCodeState(ClaimStep claimStep);

    void setOneTimeCode(String oneTimeCode);

    boolean hasError();
}
