package location;

import app.ticket2.StationLambdas;

/**
 * isEnabled reports the value set in the constructor, always true; setEnabled only forwards the
 * new value to onChange.
 */
public final class CallbackToggle implements Toggle {
    public final int kind;
    public final StationLambdas onChange;
    public final boolean enabled;

    public CallbackToggle() {
        this.kind = 1;
        this.onChange = StationLambdas.toggleCallback;
        this.enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // kind is always 1 here, so the default branch runs; both branches behave the same.
        switch (this.kind) {
            case 0:
                this.onChange.invoke(enabled);
                return;
            default:
                this.onChange.invoke(enabled);
                return;
        }
    }
}
