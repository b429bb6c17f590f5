/*
 * Looks up string resources by resource name at runtime, using an injected Context for both its
 * Resources and its package name. getStringResourceByName returns null on a miss.
 * resolveTitledMessage tries a specific name and then a general one, fills %name% placeholders
 * from a map, and turns a miss into an empty string.
 */
package app.errors;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;


import java.util.Iterator;
import java.util.Map;

import kotlin.Lazy;

import logging.AppLogger;

import injection.InjectKt;

public final class ResourceStringProvider implements StringResolver {
    /**
     * Resolved on each lookup, once for the Resources and once for the package name.
     */
    public final Lazy contextProvider;
    public ResourceStringProvider() {
        super();
        final Class<Context> clazz = Context.class;
        this.contextProvider = InjectKt.inject(clazz);
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws
     * Resources.NotFoundException. Catching it makes a missing name log an error and return null
     * instead of crashing.
     */
    public final String getStringResourceByName(String key) {
        final Resources resources = ((Context)this.contextProvider.getValue()).getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        try {
            final String string = resources.getString(resources.getIdentifier(key, "string", ((Context)this.contextProvider.getValue()).getPackageName()));
            return string;
        }
        catch (final Resources.NotFoundException e) {
            AppLogger.logger.error("Resource with id %s not found.", key);
            return null;
        }
    }

    /**
     * Looks up "key1___title" first, then "title", with "___TITLE" appended to both when
     * isTitle is set, and replaces each %name% with its substitution.
     */
    public final String resolveTitledMessage(String key1, String title, Map substitutions, boolean isTitle) {
        // Example: key1 "login", title "bad_password", isTitle true tries
        // "login___bad_password___TITLE" first, then "bad_password___TITLE".
        String suffix;
        if (isTitle) {
            suffix = "___TITLE";
        } else {
            suffix = "";
        }
        String stringResourceByName = null;
        // A null title skips both lookups, so the method returns "".
        if (title != null) {
            stringResourceByName = this.getStringResourceByName(key1 + "___" + title + suffix);
            if (stringResourceByName == null) {
                stringResourceByName = this.getStringResourceByName(title + suffix);
            }
        }
        // Entries are applied in the map's iteration order, and each String.replace swaps every
        // occurrence: "Hi %user%" with {user=Ann} gives "Hi Ann". A null value is skipped, leaving
        // its %key% in the text.
        if (stringResourceByName != null && substitutions != null) {
            final Iterator iterator = substitutions.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                final String value = (String) entry.getValue();
                if (value != null) {
                    stringResourceByName = stringResourceByName.replace("%" + entry.getKey() + "%", value);
                }
            }
        }
        if (stringResourceByName == null) {
            stringResourceByName = "";
        }
        return stringResourceByName;
    }
}
