/*
 * Keeps a payload in an atomic reference; a null payload means disposed, and dispose runs the
 * payload once.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

import actions.Action;

import reactive.ExceptionHelper;

public abstract class ReferenceDisposable extends AtomicReference<Object> implements app.disposables.Disposable {
	public ReferenceDisposable(Object obj) {
		super(obj);
	}

	public final boolean isDisposed() {
		return get() == null;
	}

	@Override
	public final void dispose() {
		if (get() == null) {
			return;
		}
		// getAndSet lets only one of several racing callers take the payload, so it runs at most
		// once.
		Object andSet = getAndSet(null);
		if (andSet != null) {
			switch (((FunctionDisposable) this).kind) {
				case 0: {
					Action action = (Action) andSet;
					try {
						action.run();
						break;
					} catch (Throwable th) {
						// Action errors are rethrown through wrapOrThrow; Runnable errors
						// propagate unchanged.
						throw ExceptionHelper.wrapOrThrow(th);
					}
				}
				default:
					((Runnable) andSet).run();
					break;
			}
		}
	}
}
