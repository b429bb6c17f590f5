/*
 * AtomicReference subclass with its own plain value field; neither constructor sets the inherited
 * reference, so it starts null.
 */
package atomic;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder extends AtomicReference {
    public Object value;

    public AtomicHolder(Object obj) {
        this.value = obj;
    }

    public AtomicHolder() {
    }
}
