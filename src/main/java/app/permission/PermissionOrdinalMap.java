/*
 * Maps each PermissionType ordinal to a 1-based case number (GPS 1 through INTERNET 6) for switch
 * statements over that enum. Each assignment has its own try, so a constant missing at runtime
 * raises NoSuchFieldError and leaves only its own slot at 0 instead of failing class
 * initialisation. Any constant not listed also maps to 0.
 */
package app.permission;

import de.db.dbs.zalbevik.common.composable.component.permission.PermissionType;

public abstract class PermissionOrdinalMap {
  public static final int[] $SwitchMap$de$db$dbs$zalbevik$common$composable$component$permission$PermissionType;

  static {
    int[] ordinals = new int[PermissionType.values().length];
    try {
      ordinals[PermissionType.GPS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PermissionType.IGNORE_BATTERY_OPTIMIZATIONS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PermissionType.LOCATION.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PermissionType.BACKGROUND_LOCATION.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PermissionType.ACTIVITY_RECOGNITION.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PermissionType.INTERNET.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$de$db$dbs$zalbevik$common$composable$component$permission$PermissionType = ordinals;
  }
}
