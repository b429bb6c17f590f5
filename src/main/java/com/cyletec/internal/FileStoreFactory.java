package com.cyletec.internal;

import com.cyletec.data.persistence.file.impl.FileDiskCache;

/**
 * Abstraction for bound instances of a {@link FileDiskCache},
 * decoupled from a file name.
 */
public interface FileStoreFactory {
    /**
     * Create a bound file managed by this factory.
     *
     * @param filename Name of the file to save the object.
     *
     * @return An instance bound to a file.
     */
    FileDiskCache createFileStore(final String filename);

    /**
     * Create a bound store for the specified class.
     * Can be used for persisting any kind of object that can be
     * deserialized into an instance of the provided class with JSON.
     *
     * @param fileName Name of the file on disk.
     * @param targetType Class type to register the cache to.
     * @param name Name of the store.
     *
     * @return An instance bound to the file and type param.
     */
    JsonFileStore createObjectStore(final String fileName,
                             final Class targetType,
                             final String name);
}
