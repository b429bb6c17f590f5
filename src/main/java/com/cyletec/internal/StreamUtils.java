/*
 * Copies all remaining bytes from an input stream into an output stream and leaves both open.
 */
package com.cyletec.internal;

import android.annotation.SuppressLint;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils
{
    private StreamUtils() {
    }

    @SuppressLint("DeprecatedSinceApi")
    public static void copy(InputStream input, OutputStream output) throws IOException {
        // API 33 and up use InputStream.transferTo; earlier versions fall back to the manual loop
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            input.transferTo(output);
            return;
        }

        byte[] buffer = new byte[4 * 1024];
        int bytesRead;
        // Writes only the bytes actually read on each pass; for example, a 10,000-byte stream may
        // go out as 4096, 4096 and 1808 bytes before read returns -1.
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
}
