/*
 * Keeps the switch in a plain field that starts true and stores each value given to setEnabled.
 */
package location;

public final class MutableToggle implements Toggle {
    public boolean enabled = true;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
