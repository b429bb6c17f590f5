package com.cyletec.internal;

@FunctionalInterface
public interface ActionHandler {

    of.b_2 handle(sf.j_2 reportSupplier);

    /**
     * Runs the handler for the given report in the background; the outcome is not observed.
     */
    default void subscribe(final IssueReport issueReport) {
        // Each call of the supplier passed to handle builds a new of.a0_2 from the same report.
        new yf.b_2(4, new ag.w_2(() -> issueReport), report -> handle(() -> of.a0_2.l(report)))
                .g();
    }
}
