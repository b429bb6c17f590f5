/*
 * Builds the list of permission types to ask for, adding BACKGROUND_LOCATION and
 * ACTIVITY_RECOGNITION only on API level 29 (Q) and above; NOTIFICATIONS is in neither list.
 */
package de.db.dbs.zalbevik.common.composable.component.permission;

import android.os.Build;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PermissionListsKt {
    public static List getRequiredPermissions() {
        // On an API 28 device this returns four entries, and on 29 or higher it returns six, with
        // GPS first in both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return CollectionsKt.listOf(new PermissionType[]{PermissionType.GPS, PermissionType.IGNORE_BATTERY_OPTIMIZATIONS, PermissionType.LOCATION, PermissionType.BACKGROUND_LOCATION, PermissionType.ACTIVITY_RECOGNITION, PermissionType.INTERNET});
        }
        return CollectionsKt.listOf(new PermissionType[]{PermissionType.GPS, PermissionType.IGNORE_BATTERY_OPTIMIZATIONS, PermissionType.LOCATION, PermissionType.INTERNET});
    }
}
