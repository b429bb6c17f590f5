/*
 * Delivers a broadcast Intent only to receivers declared in this app's own package.
 * resolveComponents asks the PackageManager for every matching receiver. It keeps those whose
 * application package equals the package captured from the Context at construction, and turns each
 * into an explicit ComponentName. canHandleIntent then sends one explicit broadcast per component
 * and reports whether there was any.
 */
package com.cyletec.internal;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;
import java.util.stream.Collectors;

public class AppBroadcastSender
    implements IntentResolver
{

    /**
     * Captured once from the Context; used both to filter receivers and as the package of every
     * ComponentName built here.
     */
    private final String packageName;

    private final PackageManager packageManager;

    public AppBroadcastSender(Context context, PackageManager packageManager) {
        packageName = context.getPackageName();
        this.packageManager = packageManager;
    }

    @Override
    public final boolean canHandleIntent(Context context, Intent pIntent) {
        List<ComponentName> components = resolveComponents(pIntent);
        // Works on a copy so the caller's Intent is never given a component; the one copy is
        // reused, with its component replaced before each send.
        Intent intent = new Intent(pIntent);
        for (ComponentName component : components) {
            intent.setComponent(component);
            context.sendBroadcast(intent);
        }
        components.size();
        // True only if at least one own-package receiver matched and was sent the broadcast; with
        // none, nothing is sent and the result is false.
        return components.size() > 0;
    }

    @Override
    @SuppressLint("QueryPermissionsNeeded")
    public final List<ComponentName> resolveComponents(Intent pIntent) {
        List<ResolveInfo> resolvedInfos;
        // API 33 and up take the ResolveInfoFlags overload; older versions use the int-flags
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resolvedInfos = packageManager
                .queryBroadcastReceivers(pIntent, PackageManager.ResolveInfoFlags
                    .of(PackageManager.GET_META_DATA));
        } else {
            resolvedInfos = packageManager.queryBroadcastReceivers(pIntent, PackageManager.GET_META_DATA);
        }
        return resolvedInfos
            .stream()
            .filter(this::isOwnPackage)
            .map(this::toComponentName)
            .collect(Collectors.toList());
    }

    boolean isOwnPackage(ResolveInfo resolveInfo) {
        resolveInfo.toString();
        ActivityInfo info = resolveInfo.activityInfo;
        // Entries without activity info cannot be matched to a package and are dropped.
        if (info == null) {
            return false;
        }
        boolean packageMatches = packageName.equals(info.applicationInfo.packageName);
        if (packageMatches) {
            return true;
        }
        String receiverName = resolveInfo.activityInfo.name;
        return false;
    }

    private ComponentName toComponentName(ResolveInfo pResolveInfo) {
        // Pairing the own package name with the receiver class matches the receiver, because the
        // filter in resolveComponents lets only own-package entries through.
        return new ComponentName(packageName, pResolveInfo.activityInfo.name);
    }
}
