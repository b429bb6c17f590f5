/*
 * Answers terms and privacy-policy queries by combining the remote ClientConfig from termsApi with
 * the accepted version stored in termsStore. Offered terms come from config.getData().getTerms().
 * Versions are ordered naturally and grouped by major version, and findLatestVersionByMajor picks
 * the highest one in a major. URIs are built by replacing the {version} and {languageCode}
 * placeholders. The device language is used if it is supported, otherwise the configured default
 * language.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import android.net.Uri;

import com.cyletec.model.domain.profile.TermsVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TermsRepository2 implements TermsRepository {
    private final SessionStore termsApi;
    private final ConfigStore termsStore;

    public TermsRepository2(SessionStore termsApi, ConfigStore termsStore) {
        this.termsApi = termsApi;
        this.termsStore = termsStore;
    }

    @Override
    public final Maybe<Uri> getTermsUri(TermsVersion version) {
        // Only the major version is used, and the resulting URI points to the highest offered
        // version of that major.
        return loadTermsUri(version.getMajorVersion());
    }

    @Override
    public final Maybe<Uri> getPrivacyPolicyUri() {
        // Config without data yields an empty Maybe, because Maybe.fromCallable completes empty on
        // null.
        return termsApi.fetchUserState().flatMapMaybe(config -> loadPrivacyPolicyUri(config));
    }

    @Override
    public final Maybe<TermsVersion> getLatestTerms() {
        Maybe<TermsAcceptance> terms = loadTermsSource();
        // The result is empty when there are no terms or no accepted version. It errors when the
        // accepted major is not among the offered versions.
        return terms.flatMap(t -> loadLatestAcceptedVersion(t));
    }

    @Override
    public final Single<TermsVersion> getRequiredTerms() {
        // Missing terms become an error here, and so does a terms object with no versions.
        // Otherwise the highest version overall is emitted.
        return loadTermsSource()
                .switchIfEmpty(Single.error(new IllegalStateException("No terms available")))
                .flatMap(terms -> toTermsSingle(terms));
    }

    /**
     * Emits whether the accepted terms are not the latest of their major version.
     */
    @Override
    public final Single<Boolean> isTermsAccepted() {
        Maybe<TermsAcceptance> terms = loadTermsSource();
        // No terms gives FALSE, and terms with nothing accepted give TRUE. Otherwise the accepted
        // version is compared with the latest of its major. With versions a < b in major 1,
        // accepted a gives TRUE and accepted b gives FALSE.
        return terms.flatMapSingle(t -> needsAcceptance(t))
                .switchIfEmpty(Single.just(Boolean.FALSE));
    }

    @Override
    public final Completable acceptTerms(TermsVersion acceptedVersion) {
        Completable accept = termsStore.edit().withTermsVersion(acceptedVersion).commit();
        // The store write happens only when the returned Completable is subscribed.
        return accept.doOnSubscribe(disposable -> releaseVersion(acceptedVersion, disposable));
    }

    @Override
    public final Maybe<TermsVersion> getAcceptedTermsVersion() {
        // Stored settings without a terms version complete empty.
        return termsStore.observeUser().flatMapMaybe(settings -> toAcceptedVersion(settings));
    }

    private static void releaseVersion(TermsVersion termsVersion, Disposable disposable) {
    }

    private static MaybeSource<TermsVersion> toAcceptedVersion(SdkSettings settings) {
        return Maybe.fromCallable(settings::getTermsVersion);
    }

    MaybeSource<TermsVersion> loadLatestAcceptedVersion(TermsAcceptance terms) {
        Maybe<TermsVersion> accepted = getAcceptedTermsVersion();
        return accepted.flatMap(version -> findAcceptedVersion(terms, version));
    }

    SingleSource<Boolean> needsAcceptance(TermsAcceptance terms) {
        Maybe<TermsVersion> accepted = getAcceptedTermsVersion();
        return accepted.map(version -> isNewerVersionAvailable(terms, version))
                .switchIfEmpty(Single.just(Boolean.TRUE));
    }

    private static Boolean isNewerVersionAvailable(TermsAcceptance terms, TermsVersion version) {
        // If the offered set has no version of that major, the lookup returns null, equals fails,
        // and the result is TRUE.
        return !version.equals(findLatestVersionByMajor(terms.getVersions(), version.getMajorVersion()));
    }

    static boolean matchesMajorVersion(int majorVersion, TermsVersion version) {
        return version.getMajorVersion() == majorVersion;
    }

    private static TermsVersion findLatestVersionByMajor(Set<TermsVersion> versions, int majorVersion) {
        TermsVersion termsVersion;
        // An empty set, or no version with the requested major, gives null. Otherwise the maximum
        // by natural order is returned.
        if (!versions.isEmpty()) {
            termsVersion = versions.stream()
                    .filter(tv -> matchesMajorVersion(majorVersion, tv))
                    .max(Comparator.naturalOrder())
                    .orElse(null);
        } else {
            termsVersion = null;
        }
        return termsVersion;
    }

    private Maybe<TermsAcceptance> loadTermsSource() {
        return termsApi.fetchUserState().flatMapMaybe(config -> wrapSingle(config));
    }

    private Maybe<Uri> loadTermsUri(int majorVersion) {
        Maybe uri = termsApi.fetchUserState().flatMapMaybe(config -> fetchVersionSingle(majorVersion, config));
        // The fallback action does nothing and completes, so an empty lookup stays empty.
        return uri.switchIfEmpty(Maybe.fromAction(() -> { }));
    }

    private MaybeSource<Uri> fetchVersionSingle(int majorVersion, ClientConfig config) {
        var data = Maybe.fromCallable(config::getData);
        return data.flatMap(tc -> fetchTermsUriSingle(majorVersion, tc));
    }

    private MaybeSource<Uri> fetchTermsUriSingle(int majorVersion, LegalConfig tc) {
        return Maybe.create(emitter -> emitTermsUri(tc, majorVersion, emitter));
    }

    // Bridges for SideSheetStateHandler kinds 0 and 1.
    public static MaybeSource<Uri> fetchTermsUriFor(TermsRepository2 repository, int majorVersion, LegalConfig tc) {
        return repository.fetchTermsUriSingle(majorVersion, tc);
    }

    public static MaybeSource<Uri> fetchVersionFor(TermsRepository2 repository, int majorVersion, ClientConfig config) {
        return repository.fetchVersionSingle(majorVersion, config);
    }

    // Bridges for TermsVersionMapper kinds 0 and 1.
    public static MaybeSource<TermsVersion> findAcceptedVersionFor(TermsAcceptance terms, TermsVersion acceptedVersion) {
        return findAcceptedVersion(terms, acceptedVersion);
    }

    public static Boolean isNewerVersionAvailableFor(TermsAcceptance terms, TermsVersion version) {
        return isNewerVersionAvailable(terms, version);
    }

    MaybeSource<Uri> loadPrivacyPolicyUri(ClientConfig config) {
        var data = Maybe.fromCallable(config::getData);
        return data.map(tc -> buildLocalizedUri(tc));
    }

    Uri buildLocalizedUri(LegalConfig tc) {
        var languages = tc.getLanguages();
        var languageCode = Locale.getDefault().getLanguage();
        // For example, a device language missing from the supported list is replaced by the
        // configured default.
        if (!languages.getSupportedLanguages().contains(languageCode)) {
            languageCode = languages.getDefaultLanguage();
        }
        // Only the {languageCode} placeholder is replaced in the privacy URL.
        var url = tc.getPrivacyUrl().toString().replace("{languageCode}", languageCode);
        return Uri.parse(url);
    }

    private static SingleSource<TermsVersion> toTermsSingle(TermsAcceptance terms) {
        return Single.create(emitter -> emitLatestVersion(terms, emitter));
    }

    private static MaybeSource<TermsAcceptance> wrapSingle(ClientConfig config) {
        return Maybe.create(emitter -> emitTerms(config, emitter));
    }

    private static MaybeSource<TermsVersion> findAcceptedVersion(TermsAcceptance terms, TermsVersion acceptedVersion) {
        return Maybe.create(emitter -> emitAcceptedVersion(terms, acceptedVersion, emitter));
    }

    private static void emitAcceptedVersion(TermsAcceptance terms, TermsVersion acceptedVersion, MaybeEmitter emitter) {
        var latestAccepted = findLatestVersionByMajor(terms.getVersions(), acceptedVersion.getMajorVersion());
        // An accepted major with no offered version is reported as an error rather than as empty.
        if (latestAccepted == null) {
            emitter.onError(new IllegalStateException("Unexpected, no version found corresponding to accepted version"));
        } else {
            emitter.onSuccess(latestAccepted);
        }
    }

    private static void emitLatestVersion(TermsAcceptance versions, SingleEmitter emitter) {
        if (versions.getVersions().isEmpty()) {
            emitter.onError(new IllegalStateException("Terms did not contain any versions"));
        } else {
            List<TermsVersion> sortedVersions = new ArrayList<>(versions.getVersions());
            // Sorting in reverse natural order puts the highest version at index 0, the same
            // choice as max in findLatestVersionByMajor.
            sortedVersions.sort(Collections.reverseOrder());
            emitter.onSuccess(sortedVersions.get(0));
        }
    }

    private static void emitTerms(ClientConfig config, MaybeEmitter emitter) {
        // Missing data or missing terms complete the Maybe empty instead of failing.
        var tc = config.getData();
        if (tc != null) {
            var terms = tc.getTerms();
            if (terms != null) {
                emitter.onSuccess(terms);
                return;
            }
        }
        emitter.onComplete();
    }

    private void emitTermsUri(LegalConfig tc, int majorVersion, MaybeEmitter emitter) {
        var dlg = tc.getTerms();
        if (dlg == null) {
            emitter.onComplete();
            return;
        }

        var languages = tc.getLanguages();
        var languageCode = Locale.getDefault().getLanguage();
        if (!languages.getSupportedLanguages().contains(languageCode))
            languageCode = languages.getDefaultLanguage();

        var termsVersion = findLatestVersionByMajor(dlg.getVersions(), majorVersion);
        // When no version of the requested major is offered, {version} is replaced by an empty
        // string. {languageCode} is replaced after it.
        var version = termsVersion != null ? termsVersion.toString() : "";
        var url = dlg.getUrl().toString().replace("{version}", version);

        url = url.replace("{languageCode}", languageCode);
        emitter.onSuccess(Uri.parse(url));
    }

}
