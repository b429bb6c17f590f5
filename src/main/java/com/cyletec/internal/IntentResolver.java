/*
 * Abstracts intent lookup: whether a context can handle an intent, and which components match it.
 */
package com.cyletec.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface IntentResolver {
    boolean canHandleIntent(Context context, Intent intent);

    List<ComponentName> resolveComponents(Intent intent);
}
