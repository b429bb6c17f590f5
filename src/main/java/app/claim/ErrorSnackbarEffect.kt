package app.claim

import androidx.compose.material.SnackbarHostState

class ErrorSnackbarEffect(
    private val error:Throwable?,
    private val host:SnackbarHostState,
    private val onShown:()->Unit){
    suspend operator fun invoke(){
        // A null error shows nothing. A null message is shown as the text "null".
        if(error!=null){
            host.showSnackbar(error.message.toString())
            onShown.invoke()}}}
