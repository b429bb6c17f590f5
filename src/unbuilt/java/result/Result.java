package result;

import app.journey4.JourneyEventHandler;

import callbacks.Callback;

import companion.ResultCompanion;

public abstract class Result {
    public static final ResultCompanion Companion = new ResultCompanion();

    /**
     * Each callback runs only for its matching subclass. Otherwise the call does nothing.
     */
    public final void onFailure(JourneyEventHandler handler) {
        if (this instanceof Failure) {
            handler.invoke(((Failure) this).error);
        }
    }

    public final void onSuccess(Callback callback) {
        if (this instanceof Success) {
            callback.invoke(((Success) this).value);
        }
    }
}
