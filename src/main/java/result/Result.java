/*
 * Base of Success and Failure. onSuccess and onFailure run the given function only for the
 * matching subtype, passing the value or the error, and otherwise do nothing.
 */
package result;

import kotlin.jvm.functions.Function1;

public abstract class Result {
    public final void onFailure(Function1 handler) {
        if (this instanceof Failure) {
            handler.invoke(((Failure) this).error);
        }
    }

    public final void onSuccess(Function1 callback) {
        if (this instanceof Success) {
            callback.invoke(((Success) this).value);
        }
    }
}
