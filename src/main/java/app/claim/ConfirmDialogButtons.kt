/*
 * Composable button builder for a material dialog, called with the dialog's button scope: it
 * always adds a positive button showing the title that runs onConfirm. It adds a negative button
 * showing the subtitle and running onCancel only when the subtitle is non-null.
 */
package app.claim

import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import app.theme2.AppTypography
import com.vanpra.composematerialdialogs.MaterialDialogButtons

class ConfirmDialogButtons(private val variant:Int,private val title:String,private val onConfirm:()->Unit,private val subtitle:String?,private val onCancel:()->Unit){
    @Composable private fun MaterialDialogButtons.renderButtons(){
        // Variant 0 styles both buttons with the caption typography; any other value omits the
        // text style argument.
        if(variant==0){
            positiveButton(title,AppTypography.captionBaseStyle(MaterialTheme.typography),onClick=onConfirm)
            if(subtitle!=null){
                negativeButton(subtitle,AppTypography.captionBaseStyle(MaterialTheme.typography),onClick=onCancel)
            }else Unit
        }else{
            positiveButton(title,onClick=onConfirm)
            if(subtitle!=null){
                negativeButton(subtitle,onClick=onCancel)
            }else Unit
        }}
    @Composable operator fun invoke(buttons:MaterialDialogButtons){
        buttons.renderButtons()}}
