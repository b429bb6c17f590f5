package app.screen

import app.compose.i3_2

suspend fun ControllerClearCoroutineAlt(controller: i3_2?) {
    // Without a controller nothing is called and the coroutine finishes at once.
    controller?.k()
}
