/*
 * A Koin component that takes its container from KoinContext and computes koinScope lazily through
 * OnNextConsumer on first access. Closing it only writes a log line.
 */
package app.storage2;

import app.di3.KoinContext;
import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import kotlin.LazyKt;
import kotlin.Lazy;
import logging.AppLogger;

import java.io.Closeable;

public final class SecureSharedPreferences implements KoinComponent, Closeable {

	public final Lazy koinScope;

	@Override
	public final Koin getKoin() {
		return KoinContext.getKoin();
	}

	public SecureSharedPreferences() {
		koinScope = LazyKt.lazy(new OnNextConsumer(this, 3));
	}

	@Override
	public final void close() {
		AppLogger.INSTANCE.log("GenerateSecuredSharedPreferencesImpl CLOSE");
	}

}
