/*
 * Exposes the shared Constants instance to implementers as the interface constant DEFAULTS.
 */
package app.checkin2;

public interface ConstantsHolder {

    Constants DEFAULTS = Constants.INSTANCE;
}
