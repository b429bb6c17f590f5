/*
 * Exposes VibeConstants.DEFAULT as a constant to every implementing type.
 */
package app.checkin2;

public interface VibeConstantsHolder {

    public static final VibeConstants CONSTANTS = VibeConstants.DEFAULT ;
}
