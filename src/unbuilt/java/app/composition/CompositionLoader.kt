/*
 * Runs a retry loop that loads a Lottie composition and completes the shared CompositionResult at
 * most once, either with the composition or with the last error. Each pass normalizes the folders
 * and the file extension, then calls loadComposition. Completion happens under a lock on the
 * current result and only if it is not yet complete, so a result completed elsewhere is left
 * untouched.
 */
package app.composition

import android.content.Context
import androidx.compose.runtime.State
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.CoroutineScope
import loading.loadComposition
import loading.normalizeFolder

/**
 * Loads a composition into [result]. After a failure, [onRetry] decides whether to try
 * again. If loading never succeeds, the result is completed with the last error.
 */
class CompositionLoader(
    private val onRetry: suspend (Int, Throwable) -> Boolean,
    private val context: Context,
    private val spec: CompositionSpec,
    private val imageFolder: String?,
    private val fontFolder: String?,
    private val fileExtension: String,
    private val cacheKey: String?,
    private val result: State<CompositionResult>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Holds the most recent failure. It is set whenever failedCount is above zero, which the
        // exception!! in the loop condition relies on.
        var exception: Throwable? = null
        var failedCount = 0
        // The first attempt runs without asking; later ones only when onRetry agrees.
        while (!result.value.isSuccess && (failedCount == 0 || onRetry(failedCount, exception!!))) {
            try {
                val normalizedImageFolder = normalizeFolder(imageFolder)
                val normalizedFontFolder = normalizeFolder(fontFolder)
                var extension = fileExtension
                // Prefixes a missing dot: "json" becomes ".json", ".json" stays the same, and a
                // blank extension is passed on blank.
                if (!extension.isBlank() && !extension.startsWith(".")) {
                    extension = "." + extension
                }
                val composition: LottieComposition = loadComposition(
                    context,
                    spec,
                    normalizedImageFolder,
                    normalizedFontFolder,
                    extension,
                    cacheKey
                )
                // result.value is read again here and locked, so the isComplete check and the
                // completion happen as one step.
                val value = result.value
                synchronized(value) {
                    if (!value.isComplete) {
                        value.composition = composition
                        value.deferred.complete(composition)
                    }
                }
            } catch (e: Throwable) {
                // Every Throwable is caught and counted, which feeds onRetry its attempt number.
                exception = e
                failedCount++
            }
        }
        // Reached when onRetry declines or success ends the loop. For example, if onRetry returns
        // false after the second failure, failedCount is 2 and the deferred fails with that second
        // exception.
        if (!result.value.isComplete && exception != null) {
            val value = result.value
            synchronized(value) {
                if (!value.isComplete) {
                    value.error = exception
                    value.deferred.completeExceptionally(exception)
                }
            }
        }
    }
}
