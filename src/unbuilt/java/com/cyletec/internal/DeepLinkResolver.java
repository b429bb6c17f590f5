package com.cyletec.internal;

import android.net.Uri;

/** Implementation for {@link MediaSource}. */
public class DeepLinkResolver implements MediaSource {

    /** public url api source. */
    private final PublicUrlApi source;

    public DeepLinkResolver(final PublicUrlApi publicUrlSource) {
        this.source = publicUrlSource;
    }

    @Override
    public final of.b_2 prepareUri(final String hash) {
        final CodeRequest codeRequest = new CodeRequest(hash);
        return source.createQrCode(codeRequest).k();
    }

    @Override
    public final of.a0_2<Uri> getUri() {
        final of.a0_2<PublicUrl> publicUrlSingle = source.getPublicUrl();
        // Uri.parse does not validate, so a malformed PublicUrl string yields a malformed Uri
        // rather than an error.
        return new dg.i_2(publicUrlSingle, publicUrl -> Uri.parse(publicUrl.toString()), 1);
    }
}
