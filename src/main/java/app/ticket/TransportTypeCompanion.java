package app.ticket;

/** TransportType's companion object; it holds nothing that callers use. */
public final class TransportTypeCompanion {
}
