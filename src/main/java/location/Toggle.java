/*
 * Contract for an on/off switch that can be read and set.
 */
package location;

public interface Toggle {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
