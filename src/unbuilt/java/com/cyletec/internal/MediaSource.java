package com.cyletec.internal;

import android.net.Uri;

public interface MediaSource {
    of.a0_2<Uri> getUri();

    /**
     * Takes the URI as a String, while getUri emits a Uri.
     */
    of.b_2 prepareUri(String uri);
}
