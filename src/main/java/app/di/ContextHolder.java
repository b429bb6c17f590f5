/*
 * Holds one Android Context for a ContextAware user; a null context fails at construction.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;


public final class ContextHolder implements ContextAware{
    public final Context context;

    public ContextHolder(Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
