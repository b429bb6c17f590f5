/*
 * Adapts a Kotlin Function1 into a LiveData Observer that passes each changed value straight to
 * the function. Two adapters are equal when their functions are equal.
 */
package app.checkin4;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class LambdaObserver implements Observer {
    public final Function1 callback;

    public LambdaObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean equals(Object obj) {
        // The Observer test is implied by the LambdaObserver test, so only the second one decides.
        if (obj instanceof Observer && (obj instanceof LambdaObserver)) {
            Function1 callback = this.callback;
            Function1 callback2 = ((LambdaObserver) obj).callback;
            if (callback == null) {
                return callback2 == null;
            }
            return callback.equals(callback2);
        }
        return false;
    }

    public final int hashCode() {
        return this.callback.hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        // The function's return value is discarded.
        this.callback.invoke(obj);
    }
}
