/*
 * Suspending callback that hides the given modal bottom sheet, returning once the sheet's hide
 * call completes.
 */
package app.claim

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class VisibilityEffect(private val visibility:ModalBottomSheetState){
    suspend operator fun invoke(){
        visibility.hide()}}
