package com.cyletec.internal;

/**
 * Endpoint at v1/facts/stays, and the annotated parameter carries the payload.
 */
public interface FactsApi {
  @jm.o_2("v1/facts/stays")
  of.b_2 postStays(@jm.a_2 StaysPayload mapped);
}
