/*
 * Key pairing a Name with a JavaClass whose equals and hashCode use only the name, so two pairs
 * with the same name but different classes count as one key; javaClass is never null-checked.
 */
package scope;

import app.ticket.TicketScreens;

import javastructure.JavaClass;

import naming.Name;

public final class NameKeyPair {

    public final Name name;

    public final JavaClass javaClass;

    public NameKeyPair(Name name, JavaClass javaClass) {
        TicketScreens.checkNotNullParameter(name, "name");
        this.name = name;
        this.javaClass = javaClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof NameKeyPair) && TicketScreens.areEqual(this.name, ((NameKeyPair) obj).name)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}
