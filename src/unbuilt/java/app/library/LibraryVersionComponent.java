/*
 * Component factory with two behaviours chosen by kind. Kind 0 builds a LibraryVersion for name
 * from a value read off the Android Context. Any other kind runs the wrapped factory in payload
 * inside a systrace section labelled with name. For kind 0, the JourneyDispatcher kind in payload
 * picks the value reported: target SDK (14), min SDK (15), device form factor (16), or otherwise
 * the installer package.
 */
package app.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Trace;

import app.navkey.f_2;

import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.google.firebase.FirebaseCommonRegistrar;

public final class LibraryVersionComponent implements f_2 {

  public final int kind;
  public final String name;
  public final Object payload;

  public LibraryVersionComponent(String name, int i, Object obj) {
    this.kind = i;
    this.name = name;
    this.payload = obj;
  }

  public final Object f(fb.f_2 container) {
    String version;
    int i = this.kind;
    String name = this.name;
    Object obj = this.payload;
    switch (i) {
      case 0:
        // For kind 0, payload is cast to RuntimeEnvironment and then to JourneyDispatcher, so it
        // must be both.
        RuntimeEnvironment extractor = (RuntimeEnvironment) obj;
        Context context = (Context) container.get(Context.class);
        switch (((JourneyDispatcher) extractor).kind) {
          case 14:
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // A null ApplicationInfo gives an empty version instead of failing.
            version = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            break;
          case 15:
            ApplicationInfo applicationInfo2 = context.getApplicationInfo();
            version = applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            break;
          case 16:
            // Features are checked in the order tv, watch, auto, embedded; the first one present
            // wins, and none gives an empty version.
            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
              version = "tv";
            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
              version = "watch";
            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
              version = "auto";
            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
              version = "embedded";
            } else {
              version = "";
            }
            break;
          default:
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // With no installer recorded, the version is empty; otherwise the installer name is
            // passed through FirebaseCommonRegistrar.a first.
            version = installerPackageName == null ? "" : FirebaseCommonRegistrar.a(installerPackageName);
        }
        return new LibraryVersion(name, version);
      default:
        c9.c_2 component = (c9.c_2) obj;
        try {
          // endSection runs in finally, so begin and end stay paired even if the wrapped factory
          // throws.
          Trace.beginSection(name);
          return component.f.f(container);
        } finally {
          Trace.endSection();
        }
    }
  }
}
