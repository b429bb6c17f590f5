/*
 * Context check that asks an identifier rotator whether a rotation is possible and, if so, runs a
 * rotation step before reporting. The result is true either way unless the rotation step throws.
 * The nested factory builds each instance from the rotator it was given.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import android.content.Context;
import android.os.Bundle;

import com.cyletec.service.IdentifierRotator;

@Deprecated(forRemoval = true)
public class ContextCleanupAction implements ContextFlagProvider {
    private final IdentifierRotator service;

    public static class ContextCleanupActionFactory implements Entity {
        private final IdentifierRotator service;

        public ContextCleanupActionFactory(IdentifierRotator identifierRotator) {
            this.service = identifierRotator;
        }

        @Override // com.cyletec.internal.Entity
        public final ContextFlagProvider create() {
            return new ContextCleanupAction(this.service, 0);
        }
    }

    /**
     * Forwards to clearStorage, which asks the rotator to try a rotation with the given context.
     */
    public static void runCleanup(ContextCleanupAction contextCleanupAction, Context context) {
        contextCleanupAction.clearStorage(context);
    }

    /**
     * The int argument is ignored.
     */
    public ContextCleanupAction(IdentifierRotator identifierRotator, int i) {
        this(identifierRotator);
    }

    private ContextCleanupAction(IdentifierRotator identifierRotator) {
        this.service = identifierRotator;
    }

    @Override // com.cyletec.internal.ContextFlagProvider
    public final Single<Boolean> checkContext(Context context, Bundle bundle) {
        // When the rotator cannot rotate, the check skips all work and returns true at once.
        if (!this.service.canRotate()) {
            return Single.just(Boolean.TRUE);
        }
        // Completable.fromAction runs the runnable only on subscription. An exception thrown by it
        // errors the Single instead of yielding true.
        return Completable.fromAction(new app.runtime.RunnableDispatch(17, this, context)).andThen(Single.just(Boolean.TRUE));
    }

    private void clearStorage(Context context) {
        this.service.tryRotate(context);
    }
}
