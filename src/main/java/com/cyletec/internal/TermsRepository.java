package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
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
    Maybe<TermsVersion> getAcceptedTermsVersion();

    /**
     * The url of the privacy policy.
     *
     * @return Future privacy policy.
     */
    Maybe<Uri> getPrivacyPolicyUri();

    /**
     * The url of the terms.
     *
     * @param version the version of the terms.
     * @return Future terms url.
     */
    Maybe<Uri> getTermsUri(final TermsVersion version);

    /**
     * Get whether the user has accepted the current version of the terms or not.
     *
     * @return Whether the current terms version is accepted.
     */
    Single<Boolean> isTermsAccepted();

    /**
     * Accept a Terms version.
     *
     * @param version Version.
     * @return Completable.
     */
    Completable acceptTerms(final TermsVersion version);

    /**
     * Get the required terms version.
     *
     * @return Future terms version.
     */
    Single<TermsVersion> getRequiredTerms();

    /**
     * Get the latest version of this client's terms.
     *
     * @return Optional Terms version.
     */
    Maybe<TermsVersion> getLatestTerms();
}
