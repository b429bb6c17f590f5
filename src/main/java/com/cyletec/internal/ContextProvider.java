/*
 * Single-method source of an Android Context, usable as a lambda.
 */
package com.cyletec.internal;

import android.content.Context;

@FunctionalInterface
public interface ContextProvider {

    Context getContext();
}
