package app.claim

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class ErrorSnackbarEffect(
    private val error:Throwable?,
    private val host:SnackbarHostState,
    private val onShown:()->Unit) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope){
        // A null error shows nothing, and so does a null message.
        if(error!=null){
            error.message?.let { host.showSnackbar(it) }
            onShown.invoke()}}}
