/*
 * TicketScreens subclass that only stores the ClassDescriptor it is given in _staticScope.
 */
package scope;

import app.ticket.TicketScreens;

import descriptors.ClassDescriptor;

public final class ReceiverScope extends TicketScreens {

    public final ClassDescriptor _staticScope;

    public ReceiverScope(ClassDescriptor classDescriptor) {
        this._staticScope = classDescriptor;
    }
}
