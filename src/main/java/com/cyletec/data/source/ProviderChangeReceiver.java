/*
 * Broadcast receiver that LocationStateMonitor registers for provider changes; each broadcast
 * makes its owner re-run refreshStates with the receiving Context.
 */
package com.cyletec.data.source;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProviderChangeReceiver extends BroadcastReceiver {
    final LocationStateMonitor owner;

    public ProviderChangeReceiver(LocationStateMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.refreshStates(context);
    }
}
