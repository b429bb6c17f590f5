/*
 * Callback that opens an InputStream and may throw IOException doing so.
 */
package com.cyletec.internal;

import java.io.IOException;
import java.io.InputStream;

@FunctionalInterface
public interface StreamOpener {

    InputStream read() throws IOException;
}
