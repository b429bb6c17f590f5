/*
 * Looks up Android string resources by name and fills `%key%` placeholders in the text it finds.
 * Names are first made resource-safe by turning every character outside `[a-zA-Z0-9_]` into an
 * underscore. `resolveTemplate` builds candidate names from a caller and a subtype, trying the
 * more specific name first. It then substitutes parameters into whichever string was found. The
 * `Context` comes from the Koin instance in `KoinContext`, so that container must be set up before
 * either method runs.
 */
package api.errors

import android.content.Context
import android.content.res.Resources
import app.di3.KoinContext
import logging.AppLogger
import java.util.regex.Pattern
import org.koin.core.Koin
import app.di3.KoinComponent

internal class StringResourceResolver : KoinComponent {

    fun resolveResourceString(name: String): String? {
        val res = getKoin().get<Context>().resources
        // The pattern is compiled on every call; for example "trip-info.v2" becomes
        // "trip_info_v2".
        val sanitizedName =
            Pattern.compile("[^a-zA-Z0-9_]").matcher(name).replaceAll("_")
        var resourceString: String? = null
        try {
            // `getIdentifier` returns 0 for an unknown name, and `getString(0)` then throws
            // `NotFoundException`, so a missing resource ends up as null here rather than an
            // error.
            val identifier = res.getIdentifier(
                sanitizedName, "string", getKoin().get<Context>().packageName
            )
            resourceString = res.getString(identifier)
        } catch (e: Resources.NotFoundException) {
            AppLogger.log("Resource with id %s not found.", sanitizedName)
        }
        return resourceString
    }

    fun resolveTemplate(
        callerName: String,
        subtype: String?,
        params: Map<String, String?>?,
        appendTitle: Boolean
    ): String {
        // Example: callerName "login", subtype "timeout" and appendTitle true try
        // "login___timeout___TITLE" first and then "timeout___TITLE".
        val titleSuffix = if (appendTitle) "___TITLE" else ""

        var resource =
            if (subtype != null) {
                resolveResourceString("${callerName}___${subtype}${titleSuffix}")
                    ?: resolveResourceString("$subtype$titleSuffix")
            } else {
                // Without a subtype no lookup is made, so the result is "".
                null
            }

        if (resource != null && params != null) {
            for (e in params.entries) {
                val result = e.value
                // A null parameter value leaves its `%key%` placeholder in the text unchanged.
                if (result != null) {
                    resource = resource!!.replace("%" + e.key + "%", result)
                }
            }
        }

        return resource ?: ""
    }

    override fun getKoin(): Koin {
        return KoinContext.koin
    }
}
