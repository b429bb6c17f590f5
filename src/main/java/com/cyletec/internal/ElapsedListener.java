/*
 * Callback that receives an elapsed time in milliseconds.
 */
package com.cyletec.internal;

public interface ElapsedListener {
    void onElapsed(long elapsedTimeMillis);
}
