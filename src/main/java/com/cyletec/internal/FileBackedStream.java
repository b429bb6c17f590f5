package com.cyletec.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * file is only stored for getFile. Reads and writes always go through the given input and output,
 * never to file directly.
 */
public class FileBackedStream implements StreamOpener, OutputStreamSupplier {
    private final File file;
    private final StreamOpener input;
    private final OutputStreamSupplier output;

    /**
     * Creates a file backed stream.
     *
     * @param file   the file
     * @param input  the source of the input stream
     * @param output the source of the output stream
     */
    public FileBackedStream(File file, StreamOpener input, OutputStreamSupplier output) {
        this.file = file;
        this.input = input;
        this.output = output;
    }

    @Override
    public final OutputStream openStream() throws IOException {
        return output.openStream();
    }

    @Override
    public final InputStream read() throws IOException {
        return input.read();
    }

    public final File getFile() {
        return file;
    }
}
