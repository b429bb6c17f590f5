/*
 * Holds one shared instance of a TicketScreens subclass that declares no members.
 */
package scope;

import app.ticket.TicketScreens;

public final class EmptyLookup extends TicketScreens {
    public static final EmptyLookup instance = new EmptyLookup();
}
