/*
 * Kinds of transport, WALK and UNKNOWN included; Companion is created once with the enum.
 */
package app.ticket;

public enum TransportType {
    S_BAHN,
    BUS,
    U_BAHN,
    TRAM,
    RE,
    WALK,
    UNKNOWN;

    public static final TransportTypeCompanion Companion = new TransportTypeCompanion();
}
