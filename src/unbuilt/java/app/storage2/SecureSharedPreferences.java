package app.storage2;

import app.logging.AppLogger;
import app.ticket.AppContainer;

import java.io.Closeable;

public final class SecureSharedPreferences implements re.a_2, Closeable {

	public final qg.o_2 koinScope;

	@Override
	public final ql.a_2 getKoin() {
		return AppContainer.koinScope();
	}

	public SecureSharedPreferences() {
		koinScope = AppContainer.lazy(new OnNextConsumer(this, 3));
	}

	/**
	 * Closing only writes a log line. Nothing held by this instance is released here.
	 */
	@Override
	public final void close() {
		AppLogger.INSTANCE.log("GenerateSecuredSharedPreferencesImpl CLOSE");
	}

}
