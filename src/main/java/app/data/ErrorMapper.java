package app.data;

import kotlin.jvm.internal.Intrinsics;


import de.db.dbs.traviolib.api.v1.error.ZalbevikError;

import domain.ErrorHandler;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import result.NetworkError;
import result.OtherError;
import result.ResultError;

public final class ErrorMapper implements ErrorHandler {
    @Override
    public final ResultError mapError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        String localizedMessage = error.getLocalizedMessage();
        // Falls back to getMessage; the message passed on may still be null.
        if (localizedMessage == null) {
            localizedMessage = error.getMessage();
        }
        // A ZalbevikError counts as a network failure only when its cause is UnknownHostException.
        // Any other error counts only when it is a SocketTimeoutException.
        return error instanceof ZalbevikError
                ? error.getCause() instanceof UnknownHostException ? new NetworkError(localizedMessage) : new OtherError(localizedMessage)
                : error instanceof SocketTimeoutException ? new NetworkError(localizedMessage) : new OtherError(localizedMessage);
    }
}
