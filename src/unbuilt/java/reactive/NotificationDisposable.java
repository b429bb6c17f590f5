/*
 * Serializable wrapper that carries a Disposable as a value; toString prints
 * NotificationLite.Disposable[...] around it.
 */
package reactive;

import app.disposables.Disposable;

import java.io.Serializable;

public final class NotificationDisposable implements Serializable {
    public final Disposable disposable;

    public NotificationDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final String toString() {
        return "NotificationLite.Disposable[" + this.disposable + "]";
    }
}
