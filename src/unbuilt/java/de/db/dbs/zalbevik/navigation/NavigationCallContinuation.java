/*
 * Holds the saved state of a suspended AppResetHandler.resetApp call. On resume, invokeSuspend
 * records the result, flags the label and calls resetApp again with itself.
 */
package de.db.dbs.zalbevik.navigation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppResetHandler.resetApp.
public final class NavigationCallContinuation extends ContinuationImpl {
    public AppResetHandler savedHandler;
    public int label;
    public Object result;
    public final AppResetHandler this$0;

    public NavigationCallContinuation(AppResetHandler appResetHandler, Continuation continuation) {
        super(continuation);
        this.this$0 = appResetHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation lets resetApp pick up from the step saved in label.
        return this.this$0.resetApp(null, this);
    }
}
