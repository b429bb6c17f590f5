package app.claim

import app.compose.StationRepository

class ErrorSnackbarEffect(
    private val error:Throwable?,
    private val host:StationRepository,
    private val onShown:()->Unit){
    suspend operator fun invoke(){
        // A null error shows nothing. A null message is shown as the text "null".
        if(error!=null){
            host.showSnackbar(error.message.toString())
            onShown.invoke()}}}
