/*
 * Opens an output stream on demand; opening may fail with IOException.
 */
package com.cyletec.internal;

import java.io.IOException;
import java.io.OutputStream;

@FunctionalInterface
public interface OutputStreamSupplier {
    OutputStream openStream() throws IOException;
}
