package com.cyletec.internal;

public interface ConfigApi2 {
    /**
     * The etag is sent as If-None-Match, so the server may reply 304 Not Modified.
     */
    @jm.f_2("config/{apiKey}")
    of.a0_2<em.u0_2<ClientConfig>> fetchConfig(@jm.s_2("apiKey") String apiKey, @jm.i_2("If-None-Match") String etag);
}
