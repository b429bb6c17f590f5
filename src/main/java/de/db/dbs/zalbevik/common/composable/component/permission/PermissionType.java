/*
 * Lists the permission types the permission screens handle. Each constant holds either a runtime
 * permission name or a settings action string, and in every constant shown the other value is
 * null. The coroutines build their settings Intent from getSettings, so types with only a
 * permission name produce a null intent there.
 */
package de.db.dbs.zalbevik.common.composable.component.permission;

public enum PermissionType {
    GPS(null, "android.settings.LOCATION_SOURCE_SETTINGS"),
    INTERNET(null, "android.settings.NETWORK_OPERATOR_SETTINGS"),
    IGNORE_BATTERY_OPTIMIZATIONS(null, "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"),
    LOCATION("android.permission.ACCESS_FINE_LOCATION", null),
    BACKGROUND_LOCATION("android.permission.ACCESS_BACKGROUND_LOCATION", null),
    ACTIVITY_RECOGNITION("android.permission.ACTIVITY_RECOGNITION", null),
    NOTIFICATIONS("android.permission.POST_NOTIFICATIONS", null);
    
    /**
     * Holds an instance of PermissionListsKt, whose getRequiredPermissions picks constants from
     * this enum.
     */
    public static final PermissionListsKt Companion = new PermissionListsKt();
    private final String permission;
    private final String settings;

    PermissionType(String permission, String settings) {
        this.permission = permission;
        this.settings = settings;
    }

    public final String getPermission() {
        return this.permission;
    }

    public final String getSettings() {
        return this.settings;
    }
}
