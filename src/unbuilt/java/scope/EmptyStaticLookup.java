/*
 * Holds one shared instance of a TicketScreens subclass declaring no members of its own.
 */
package scope;

import app.ticket.TicketScreens;

public final class EmptyStaticLookup extends TicketScreens {
    public static final EmptyStaticLookup instance = new EmptyStaticLookup();
}
