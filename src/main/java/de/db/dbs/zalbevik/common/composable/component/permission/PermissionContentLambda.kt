package de.db.dbs.zalbevik.common.composable.component.permission

import androidx.compose.runtime.Composable
import permissions.CallTracker

/**
 * Renders the permission check for the given permissions.
 */
@Composable
fun PermissionContentLambda(permissions: List<PermissionType>, callback: () -> Unit, content: @Composable () -> Unit) {
    // Thin wrapper that passes permissions, callback and content through unchanged
    CallTracker.PermissionCheck(permissions, callback, content)
}
