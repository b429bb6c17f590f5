/*
 * One-argument callback that casts its argument to MaterialDialogState and hides that dialog; any
 * other argument makes the cast throw.
 */
package app.claim

import com.vanpra.composematerialdialogs.MaterialDialogState
import kotlin.jvm.internal.Lambda

object ClearControllerAction:Lambda<Unit>(1),(Any?)->Unit{
    override fun invoke(p1:Any?):Unit{
        (p1 as MaterialDialogState).hide(null)
        return Unit}}
