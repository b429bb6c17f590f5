/*
 * Holds the arguments for one of two composable dialog variants in shared untyped fields and
 * forwards them when rendered. The first constructor sets kind 0 and stores the settings dialog's
 * arguments; the second sets kind 1 and stores a different argument set in the same fields. render
 * casts every field back to the type that kind's constructor stored, then calls
 * FlowFactory.showSettingsDialog or f0_2.y with them.
 */
package app.claim

import androidx.compose.runtime.Composable
import app.compose.PanelState
import app.play.FlowFactory
import app.state2.Modifier2
import app.ui.popup.PickerState
import com.vanpra.composematerialdialogs.MaterialDialogState
import h0.a1_2
import app.reflect.f0_2
import kotlinx.coroutines.CoroutineScope

class SettingsDialogHost{
    /**
     * Chooses the render branch: 0 from the first constructor, 1 from the second; any other value
     * would also take the second branch.
     */
    private var kind:Int=0
    private var onValue:((Any?)->Unit)?=null
    // Dialog variant fields
    private var confirmAction:Any?=null
    private var cancelAction:Any?=null
    private var titleText:Any?=null
    private var bodyText:Any?=null
    private var labelText:Any?=null
    private var hintText:Any?=null
    private var controller:Any?=null
    private var pickerState:Any?=null

    // Constructor overloads
    constructor(
        confirm:()->Unit, cancel:()->Unit, title:String, body:String,
        label:String, hint:String, ctrl:MaterialDialogState, handler:(Any?)->Unit, ps:PickerState
    ){
        kind=0
        confirmAction=confirm
        cancelAction=cancel
        titleText=title
        bodyText=body
        labelText=label
        hintText=hint
        controller=ctrl
        onValue=handler
        pickerState=ps}

    constructor(
        modifier:Modifier2, items:List<*>, selectedItems:List<*>, onItemsChange:(Any?)->Unit,
        liveValue:a1_2<*>, onToggle:(Any?)->Unit, scope:CoroutineScope,
        initialValue:a1_2<*>, sheetState:PanelState
    ){
        kind=1
        // Field names fit the first variant only; here confirmAction holds the modifier,
        // cancelAction the items list, titleText the selected items, and so on.
        confirmAction=modifier
        cancelAction=items
        titleText=selectedItems
        onValue=onItemsChange
        bodyText=liveValue
        labelText=onToggle
        hintText=scope
        controller=initialValue
        pickerState=sheetState}

    @Suppress("UNCHECKED_CAST")
    @Composable fun render(){
        // Each cast relies on the constructor for this kind having stored that type in that field;
        // a mismatch throws ClassCastException during composition.
        when(kind){
            0->{
                FlowFactory.showSettingsDialog(
                    confirmAction as ()->Unit,
                    cancelAction as ()->Unit,
                    titleText as String,
                    bodyText as String,
                    labelText as String,
                    hintText as String,
                    controller as MaterialDialogState,
                    onValue!!,
                    pickerState as PickerState)}
            else->{
                f0_2.y(
                    confirmAction as Modifier2,
                    cancelAction as List<*>,
                    titleText as List<*>,
                    onValue!!,
                    bodyText as a1_2<*>,
                    labelText as (Any?)->Unit,
                    hintText as CoroutineScope,
                    controller as a1_2<*>,
                    pickerState as PanelState)}}}

    /**
     * Lets the host be invoked like a composable function, doing exactly what render does.
     */
    @Composable operator fun invoke()=render()
}
