package com.cyletec.internal;

public final class ConstantsHolder2 {

    /**
     * The class is final with a private constructor and has no members, so it can never be
     * instantiated.
     */
    private ConstantsHolder2() {
        // disable default constructor
    }

}
