/*
 * Builds a coroutine block whose only step is loader.load().
 */
package app.ui4

import kotlinx.coroutines.CoroutineScope

fun resumeAction(loader: AsyncLoader): suspend CoroutineScope.() -> Unit = {
    loader.load()
}
