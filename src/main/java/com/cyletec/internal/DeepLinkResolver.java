/*
 * Implements MediaSource over a PublicUrlApi: prepareUri sends a QR-code request built from the
 * hash, and getUri fetches the public URL payload and maps it to its Uri data.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import android.net.Uri;

/** Implementation for {@link MediaSource}. */
public class DeepLinkResolver implements MediaSource {

    /** public url api source. */
    private final PublicUrlApi source;

    public DeepLinkResolver(final PublicUrlApi publicUrlSource) {
        this.source = publicUrlSource;
    }

    @Override
    public final Completable prepareUri(final String hash) {
        final CodeRequest codeRequest = new CodeRequest(hash);
        // ignoreElement drops the response, so callers see only completion or an error.
        return source.createQrCode(codeRequest).ignoreElement();
    }

    @Override
    public final Single<Uri> getUri() {
        final Single<DataUriPayload> publicUrlSingle = source.getPublicUrl();
        return publicUrlSingle.map(DataUriPayload::getData);
    }
}
