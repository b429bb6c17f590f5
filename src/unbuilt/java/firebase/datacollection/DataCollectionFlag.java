/*
 * Decides once, at construction, whether automatic data collection is on. A value stored in the
 * Firebase preference file for the given key wins. Without one, the manifest meta-data entry of
 * the same name is used, and the result defaults to true when neither is present.
 */
package firebase.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import contexts.ApplicationContexts;
import contexts.ContextDefaults;

/**
 * Checks if automatic data collection is enabled or disabled.
 */
public final class DataCollectionFlag {

  private static final String DEFAULT_ENABLED_ATTRIBUTE =
      "firebase_data_collection_default_enabled";

  /**
   * Fixed at construction; later changes to the preference or meta-data do not reach it.
   */
  public final boolean enabled;

  public DataCollectionFlag(Context context, String persistenceKey) {
    Object lock = ContextDefaults.LOCK;
    context = ApplicationContexts.getApplicationContext(context);
    SharedPreferences preferences =
        context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
    if (preferences.contains(DEFAULT_ENABLED_ATTRIBUTE)) {
      this.enabled = preferences.getBoolean(DEFAULT_ENABLED_ATTRIBUTE, true);
    } else {
      boolean enabled = true;
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
          ApplicationInfo applicationInfo =
              packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null && applicationInfo.metaData != null &&
              applicationInfo.metaData.containsKey(DEFAULT_ENABLED_ATTRIBUTE)) {
            enabled = applicationInfo.metaData.getBoolean(DEFAULT_ENABLED_ATTRIBUTE);
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Do nothing, enabled true by default.
      }
      this.enabled = enabled;
    }
  }

}
