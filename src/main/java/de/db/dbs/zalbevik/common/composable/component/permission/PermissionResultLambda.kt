/*
 * A single function object with two behaviours chosen by kind, which is set only by the two public
 * constructors. The first constructor fills the permission fields and yields kind 0, which
 * forwards a Boolean into CallTracker's permission evaluation. The second fills the station fields
 * and yields kind 1, which hands a Station to StationSelectionCoroutine inside a launched
 * coroutine. Because invoke takes Any?, one type serves both uses, and the caller must pass the
 * argument type that matches the instance.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package de.db.dbs.zalbevik.common.composable.component.permission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.google.accompanist.permissions.MultiplePermissionsState
import de.db.dbs.traviolib.api.v1.model.Station
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState
import permissions.CallTracker
import app.search.StationSelectionCoroutine
import app.search.SearchMode

/**
 * Handles either a connectivity change (kind 0) or a selected station (kind 1).
 */
class PermissionResultLambda private constructor(
    private val kind: Int,
    private val scope: CoroutineScope? = null,
    private val permissions: List<PermissionType>? = null,
    private val permissionState: MultiplePermissionsState? = null,
    private val typeState: MutableState<PermissionType>? = null,
    private val flagA: MutableState<Boolean>? = null,
    private val flagB: MutableState<Boolean>? = null,
    private val callback: (() -> Unit)? = null,
    private val content: (@Composable () -> Unit)? = null,
    private val nameState: MutableState<String>? = null,
    private val stationState: MutableState<SearchMode>? = null,
    private val stationTypeState: MutableState<Station?>? = null,
    private val platformController: SoftwareKeyboardController? = null,
    private val panelState: ModalBottomSheetState? = null,
    private val onResult: ((Station?) -> Unit)? = null,
) : (Any?) -> Unit {

    /**
     * Sets exactly the fields that branch 0 reads, which is what keeps the !! in that branch from
     * failing.
     */
    constructor(
        permissions: List<PermissionType>,
        permissionState: MultiplePermissionsState,
        callback: () -> Unit,
        content: @Composable () -> Unit,
        typeState: MutableState<PermissionType>,
        flagA: MutableState<Boolean>,
        flagB: MutableState<Boolean>,
    ) : this(
        kind = 0,
        permissions = permissions,
        permissionState = permissionState,
        callback = callback,
        content = content,
        typeState = typeState,
        flagA = flagA,
        flagB = flagB,
    )

    /**
     * Its typeState parameter is stored as stationTypeState, not as typeState. This constructor
     * sets exactly the fields that the station branch reads.
     */
    constructor(
        scope: CoroutineScope,
        nameState: MutableState<String>,
        stationState: MutableState<SearchMode>,
        typeState: MutableState<Station?>,
        platformController: SoftwareKeyboardController,
        panelState: ModalBottomSheetState,
        onResult: (Station?) -> Unit,
    ) : this(
        kind = 1,
        scope = scope,
        nameState = nameState,
        stationState = stationState,
        stationTypeState = typeState,
        platformController = platformController,
        panelState = panelState,
        onResult = onResult,
    )

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Throws if p1 is null or is not a Boolean, for example when a Station is passed
                // to a kind 0 instance.
                val flag = p1 as Boolean

                // Connectivity changes only matter when internet access is among the required permissions
                if (permissions!!.contains(PermissionType.INTERNET)) {
                    // The incoming flag takes the fifth argument slot, between flagA and flagB.
                    // The values of flagA and flagB are read at this moment rather than captured
                    // at construction.
                    CallTracker.evaluatePermissions(
                        permissions,
                        permissionState!!,
                        typeState!!.value,
                        flagA!!.value,
                        flag,
                        flagB!!.value,
                        callback!!,
                        content!!,
                    )
                }
            }

            else -> {
                // A null p1 throws here even though onResult accepts Station?, so only non-null
                // stations may be passed in.
                val station = p1 as Station

                // invoke returns without waiting for the launched coroutine. The
                // StationSelectionCoroutine is created and called at once inside that coroutine.
                scope!!.launch {
                    StationSelectionCoroutine(
                        nameState!!,
                        station,
                        stationState!!,
                        stationTypeState!!,
                        platformController!!,
                        panelState!!,
                        onResult!!,
                    )()
                }
            }
        }
    }
}
