/*
 * Suspends until the given bottom sheet state has hidden its sheet.
 */
package app.ticket2

import androidx.compose.material.ModalBottomSheetState

suspend fun sessionHider(session: ModalBottomSheetState) {
    session.hide()
}
