package com.cyletec.internal;

/**
 * The app's package name and version name.
 */
public interface AppSettings {

    String getPackageName();

    String getVersionName();
}
