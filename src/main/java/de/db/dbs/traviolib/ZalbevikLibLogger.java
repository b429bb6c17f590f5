/*
 * Logger whose info method rejects a null message and otherwise does nothing.
 */
package de.db.dbs.traviolib;

import kotlin.jvm.internal.Intrinsics;

import logging.BaseLogger;

// Discards info messages.
public final class ZalbevikLibLogger extends BaseLogger {
    @Override
    public final void i(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
    }
}
