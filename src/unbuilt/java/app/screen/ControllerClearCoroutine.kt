package app.screen

import app.compose.i3_2

suspend fun ControllerClearCoroutine(controller: i3_2?) {
    // A null controller makes this return without doing anything.
    controller?.k()
}
