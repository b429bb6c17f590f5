/*
 * Binds one file of EncryptedFileStorage to the StreamOpener and OutputStreamSupplier interfaces;
 * the storage, file and name set at construction are passed unchanged to a static
 * EncryptedFileStorage helper on each openStream or read call.
 */
package com.cyletec.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens input and output streams for a file held in {@link EncryptedFileStorage}.
 */
public final class FileStreamSource implements StreamOpener, OutputStreamSupplier {
    /**
     * All three fields are final, so every stream this object opens refers to the same storage,
     * file and name.
     */
    public final EncryptedFileStorage storage;
    public final File file;
    public final String name;

    public FileStreamSource(EncryptedFileStorage storage, File file, String name) {
        this.storage = storage;
        this.file = file;
        this.name = name;
    }

    @Override
    public final OutputStream openStream() throws IOException {
        File file = this.file;
        String name = this.name;
        return EncryptedFileStorage.encryptingOutputOf(this.storage, file, name);
    }

    @Override
    public final InputStream read() throws IOException {
        File file = this.file;
        String name = this.name;
        return EncryptedFileStorage.decryptingInputOf(this.storage, file, name);
    }
}
