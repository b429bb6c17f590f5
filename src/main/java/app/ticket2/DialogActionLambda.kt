/*
 * Opens a Material dialog on invoke by setting its showing flag; mode is unused.
 */
package app.ticket2

import com.vanpra.composematerialdialogs.MaterialDialogState

class DialogActionLambda(val dialog: MaterialDialogState, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        dialog.showing = true
    }
}
