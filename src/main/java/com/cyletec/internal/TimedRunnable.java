/*
 * RxJava Action that forwards its stored long to one of four static ServiceContainer3 methods
 * chosen by opcode: 0 stops, 1 starts, 2 pauses and any other value resumes.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class TimedRunnable implements Action {

    public final int opcode;

    /**
     * Passed unchanged to whichever method the opcode picks.
     */
    public final long value;

    public TimedRunnable(final int opcode, final long value) {
        this.opcode = opcode;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                final var value = this.value;
                ServiceContainer3.lambdaSampleStop(value);
                // Each break keeps a case from falling into the next call.
                break;
            }
            case 1: {
                final var value = this.value;
                ServiceContainer3.lambdaSampleStart(value);
                break;
            }
            case 2: {
                final var value = this.value;
                ServiceContainer3.lambdaSamplePause(value);
                break;
            }
            // Opcode 3 and every value outside 0 to 2 land here.
            default: {
                final var value = this.value;
                ServiceContainer3.lambdaSampleResume(value);
            }
        }
    }

}
