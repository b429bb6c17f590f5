/*
 * Checked exception that carries only a message string.
 */
package com.cyletec.model.api;

public class NotAllowedException extends Exception {
    private static final long serialVersionUID = 1L;

    public NotAllowedException(final String message) {
        super(message);
    }
}
