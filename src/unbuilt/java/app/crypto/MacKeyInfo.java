package app.crypto;

import app.ticket.k0_2;

/**
 * A Mac key whose output prefix can be checked against the prefix of its keyset entry.
 */
public abstract class MacKeyInfo extends k0_2 {
    /**
     * Returns the output prefix of this key.
     */
    abstract public y8.a_2 getOutputPrefix();

    /**
     * Returns the parameters of this key. */
    abstract public k8.c_2 getKeyParameters();
}
