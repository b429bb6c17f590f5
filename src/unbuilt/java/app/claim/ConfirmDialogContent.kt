/*
 * Composable callback that stores a confirm dialog's two actions, two labels, title, message and
 * dismissible flag, and on each invocation passes them unchanged, in constructor order, to
 * FlowFactory.showConfirmDialog.
 */
package app.claim

import androidx.compose.runtime.Composable
import app.play.FlowFactory

class ConfirmDialogContent(
    private val primaryAction:()->Unit,
    private val secondaryAction:()->Unit,
    private val primaryLabel:String,
    private val secondaryLabel:String,
    private val title:String,
    private val message:String,
    private val dismissible:Boolean){
    @Composable operator fun invoke(){
        FlowFactory.showConfirmDialog(
            primaryAction,
            secondaryAction,
            primaryLabel,
            secondaryLabel,
            title,
            message,
            dismissible)}}
