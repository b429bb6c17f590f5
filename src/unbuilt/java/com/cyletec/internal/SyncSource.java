package com.cyletec.internal;

/**
 * loadState reads the current UploadRecord. sync runs the synchronisation and only signals
 * completion.
 */
public interface SyncSource {

    of.a0_2<UploadRecord> loadState();

    of.b_2 sync();
}
