package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.profile.TermsVersion;

/**
 * kind 0 finds the accepted version; any other value checks for a newer one. Both expect a
 * TermsVersion.
 */
public final class TermsVersionMapper implements Function {

    public final int kind;
    public final TermsAcceptance service;

    public TermsVersionMapper(TermsAcceptance service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return TermsRepository2.findAcceptedVersionFor(this.service, (TermsVersion) object);
            default:
                return TermsRepository2.isNewerVersionAvailableFor(this.service, (TermsVersion) object);
        }
    }
}
