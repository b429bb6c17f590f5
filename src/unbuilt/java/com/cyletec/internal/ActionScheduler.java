package com.cyletec.internal;

public interface ActionScheduler
{
    /**
     * Overloads accept either a plain Runnable or the other script type.
     */
    of.b_2 schedule(Runnable script);

    of.b_2 schedule(sf.j_2 script);
}
