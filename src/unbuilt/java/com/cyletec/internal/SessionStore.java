package com.cyletec.internal;

/**
 * AccountRepository sends the config token only when isOnline returns true.
 */
public interface SessionStore {

    of.b_2 clearState();

    String currentVid();

    of.a0_2<ClientConfig> fetchUserState();

    of.l_2<String> vidFor(String appSource);

    boolean isOnline();

    of.r_2<ClientConfig> stateFlow();

    of.b_2 resetAll();
}
