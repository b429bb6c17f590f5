/*
 * Gives access to a user state tracker and offers a reset operation.
 */
package com.cyletec.internal;

public interface SessionHolder {
    UserStateTracker getSession();
    void reset();
}
