package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.model.domain.profile.TermsVersion;

/**
 * Interface for the terms management logic.
 */
public interface TermsRepository {
    /**
     * The terms and conditions the user has accepted.
     *
     * @return Future accepted terms version.
     */
    of.l_2<TermsVersion> getAcceptedTermsVersion();

    /**
     * The url of the privacy policy.
     *
     * @return Future privacy policy.
     */
    of.l_2<Uri> getPrivacyPolicyUri();

    /**
     * The url of the terms.
     *
     * @param version the version of the terms.
     * @return Future terms url.
     */
    of.l_2<Uri> getTermsUri(final TermsVersion version);

    /**
     * Get whether the user has accepted the current version of the terms or not.
     *
     * @return Whether the current terms version is accepted.
     */
    of.a0_2<Boolean> isTermsAccepted();

    /**
     * Accept a Terms version.
     *
     * @param version Version.
     * @return Completable.
     */
    of.b_2 acceptTerms(final TermsVersion version);

    /**
     * Get the required terms version.
     *
     * @return Future terms version.
     */
    of.a0_2<TermsVersion> getRequiredTerms();

    /**
     * Get the latest version of this client's terms.
     *
     * @return Optional Terms version.
     */
    of.l_2<TermsVersion> getLatestTerms();
}
