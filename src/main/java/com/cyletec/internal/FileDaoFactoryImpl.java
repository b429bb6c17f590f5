/*
 * Builds file-backed stores under the app context's cache and no-backup directories, creating both
 * directories when they are absent. Plain disk caches go into the cache directory, while object
 * stores live in the no-backup directory as password-opened "cyletec_<model>.bin" files wrapped in
 * a JsonFileStore. Before returning an object store, the factory moves an older "<model>.json" to
 * its prefixed name, migrates any "cyletec_<model>.json" into the new store by decrypting and
 * parsing it, and then deletes that file. It finally starts an initial read of the store in the
 * background and, if that read fails, reports the error and clears the store.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import com.cyletec.data.persistence.file.impl.FileDiskCache;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Creates and handles files.
 */
public class FileDaoFactoryImpl implements FileStoreFactory {
    private final File cacheDir;
    private final File noBackupDir;
    private final ContextProvider contextProvider;
    private final EncryptedFileStorage fileStoreProvider;
    private final ObjectMapper objectMapper;
    private final ErrorReporter errorHandler;

    public FileDaoFactoryImpl(
            final ContextProvider contextProvider,
            final EncryptedFileStorage fileStoreProvider,
            final ObjectMapper objectMapper,
            final ErrorReporter errorHandler) {
        // Both directories are read from the context once, and every store created later uses
        // these cached File values.
        cacheDir = contextProvider.getContext().getCacheDir();
        noBackupDir = contextProvider.getContext().getNoBackupFilesDir();
        this.contextProvider = contextProvider;
        this.fileStoreProvider = fileStoreProvider;
        this.objectMapper = objectMapper;
        this.errorHandler = errorHandler;

        // Missing directories are created up front; the boolean result of mkdirs is not checked.
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        cacheDir.getAbsolutePath();
        if (!noBackupDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            noBackupDir.mkdirs();
        }
        noBackupDir.getAbsolutePath();
    }

    @Override
    public final FileDiskCache createFileStore(final String fileStoreName) {
        // File stores get the prefix "cyletec_"; for example, the name "trips" becomes
        // cacheDir/cyletec_trips.
        return new FileDiskCache(new File(cacheDir, "cyletec_" + fileStoreName));
    }

    @Override
    public final JsonFileStore createObjectStore(final String modelName,
                                                 final Class type,
                                                 final String password) {
        // An unprefixed "<model>.json" is renamed to "cyletec_<model>.json". If the rename fails,
        // the old file is only marked for deletion on exit.
        final File tmp = new File(noBackupDir, modelName + ".json");
        final File json = new File(noBackupDir, "cyletec_" + modelName + ".json");
        // The condition is true when the unprefixed file is missing or cannot be renamed, and the
        // inner check limits the cleanup to the second case.
        if (!tmp.exists() || !tmp.renameTo(json)) {
            if (tmp.exists()) {
                tmp.deleteOnExit();
            }
        }
        // The current store lives in "cyletec_<model>.bin" and is opened with the same password.
        final FileBackedStream accessor = fileStoreProvider.openFile(contextProvider.getContext(),
                new File(noBackupDir, "cyletec_" + modelName + ".bin"),
                password
        );
        // The store is built on the encrypted .bin accessor; the password is otherwise used only
        // by readJsonFile for migration.
        final JsonFileStore fileStore = new JsonFileStore<>(accessor, type, objectMapper, errorHandler);

        final File encryptedDao = new File(noBackupDir, "cyletec_" + modelName + ".json");
        // A leftover JSON file, whether renamed above or already prefixed, is copied into the
        // store, and blockingAwait makes this call wait for the save so the initial check below
        // runs after migration.
        if (encryptedDao.exists()) {
            try {
                fileStore.save(
                        Single.just(
                                readJsonFile(encryptedDao, type, password)
                        )
                ).blockingAwait();
            } catch (IOException e) {
                // a failed migration is ignored
            }
            // The old file is removed even when migration failed, so it is not retried on the next
            // call; if deletion fails it is scheduled for removal at JVM exit.
            if (!encryptedDao.delete()) {
                encryptedDao.deleteOnExit();
            }
        }

        // The initial check reads the current state and discards the value, so only an error
        // matters; subscribe() without handlers leaves it running apart from the returned store.
        final Maybe stored = fileStore.newState();
        final var initialCheck = stored.ignoreElement();
        initialCheck.onErrorResumeNext(throwable -> clearOnError(modelName, fileStore, throwable)).subscribe();
        return fileStore;
    }

    /*
      Reads a legacy json file, decrypted with the given password, so its data can be migrated.
     */
    @Deprecated
    private <T> T readJsonFile(final File file, final Class<T> type, final String password)
            throws IOException {
        // The whole file is decrypted into memory first and then parsed from a UTF-8 reader over
        // the decrypted bytes.
        try (FileInputStream input = new FileInputStream(file);
             ByteArrayOutputStream decrypted = new ByteArrayOutputStream()) {
            fileStoreProvider.decryptStream(password, input, decrypted);
            try (InputStream plain = new ByteArrayInputStream(decrypted.toByteArray());
                 InputStreamReader reader = new InputStreamReader(plain, StandardCharsets.UTF_8)) {
                return objectMapper.readValue(reader, type);
            }
        } catch (JsonParseException e) {
            // A JsonParseException is wrapped in IOException, the only checked type the caller
            // catches.
            throw new IOException(e);
        }
    }

    private CompletableSource clearOnError(final String modelName,
                                final JsonFileStore fileStore,
                                final Throwable throwable) {
        // The report is built lazily from the supplier and must complete before clear() runs; if
        // reporting fails, the store is not cleared.
        return errorHandler.reportError(() -> buildUnexpectedError(throwable, modelName))
                .andThen(fileStore.clear());
    }

    private static SingleSource buildUnexpectedError(final Throwable throwable,
                                              final String modelName) {
        // The model name goes into the text passed to setFilename; for model "trips" it reads
        // "Unexpected error on initial check of file dao trips, must clear cached data".
        return Single.just(
                ((FileStorageException.FileStorageExceptionBuilder) new FileStorageException.FileStorageExceptionBuilder(throwable)
                        .setFilename("Unexpected error on initial check of file dao "
                                + modelName
                                + ", must clear cached data"))
                        .build()
        );
    }
}
