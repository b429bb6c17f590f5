/*
 * Reads the host app's package name and version name once, at construction, from the given
 * Context, and serves both through AppSettings.
 */
package com.cyletec.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Exposes the package name and version name of the hosting application.
 */
public class HostAppInfo implements AppSettings {
    private final String versionName;
    private final String packageName;

    public HostAppInfo(final Context context) {
        this.packageName = context.getPackageName();
        final PackageManager manager = context.getPackageManager();
        manager.getApplicationLabel(context.getApplicationInfo()).toString();
        PackageInfo packageInfo = null;
        try {
            final String identifier = context.getPackageName();
            int flags = 0;
            // API level TIRAMISU and above use the PackageInfoFlags overload, older levels the int
            // one; a flags value of 0 requests no extra package details.
            packageInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? manager.getPackageInfo(identifier, PackageManager.PackageInfoFlags.of(flags)) : manager.getPackageInfo(identifier, flags);
        } catch (final PackageManager.NameNotFoundException ignored) {}
        if (packageInfo != null) {
            this.versionName = packageInfo.versionName;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.getLongVersionCode();
            }
        } else {
            this.versionName = null;
        }
    }

    @Override
    public final String getVersionName() {
        return this.versionName;
    }

    @Override
    public final String getPackageName() {
        return this.packageName;
    }
}
