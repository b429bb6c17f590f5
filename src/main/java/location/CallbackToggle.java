/*
 * Implements Toggle with a fixed state: the constructor sets kind to 1 and enabled to true, and
 * both final fields never change. setEnabled does not store its argument; it only passes the value
 * to onChange, so isEnabled keeps returning true.
 */
package location;

public final class CallbackToggle implements Toggle {
    public final int kind;
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onChange;
    public final boolean enabled;

    public CallbackToggle() {
        this.kind = 1;
        // The default change callback: nothing listens to the switch.
        this.onChange = value -> kotlin.Unit.INSTANCE;
        this.enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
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
