package com.cyletec.internal;

import java.util.function.Consumer;

public final class ConsumerDispatcher implements Consumer {
    public final int kind;

    public ConsumerDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {

        // Only kind is stored. Kinds 0 and 1 need a String and kind 2 needs a StateAwareSensor.
        // Any other kind passes obj to VibeFuture.onResult.
        switch (this.kind) {
            /* kinds 0 and 1: GeofenceClient holds these lambdas privately; no caller selects them
            case 0:
                GeofenceClient.info((String) obj);
                return;

            case 1:
                GeofenceClient.debug((String) obj);
                return;

            */
            case 2:
                com.cyletec.internal.sensing.impl.SensingManager.accessTurnOff((com.cyletec.internal.sensing.location.StateAwareSensor) obj);
                return;
            /* every other kind: VibeFuture has no onResult; no caller selects one
            default:
                VibeFuture.onResult(obj);
            */

        }
    }
}
