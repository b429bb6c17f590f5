/*
 * Releases a resource. empty wraps a shared runnable as a Runnable-kind FunctionDisposable.
 */
package app.disposables;

import androidx.emoji2.text.p_2;

import app.ticket.AppContainer;

public interface Disposable {
	public static FunctionDisposable empty() {
		p_2 runnable = AppContainer.emptyRunnable;
		return new FunctionDisposable(runnable, 1);
	}

	void dispose();
}
