/*
 * A composable that hands one permission type and its result callback to
 * CallTracker.PermissionRequest.
 */
package de.db.dbs.zalbevik.common.composable.component.permission

import androidx.compose.runtime.Composable
import permissions.CallTracker

@Composable
fun PermissionRequestLambda(permission: PermissionType, callback: (PermissionType) -> Unit) {
    CallTracker.PermissionRequest(permission, callback)
}
