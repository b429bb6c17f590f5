/*
 * Holds an IssueReport source, a window length and a validity flag, all fixed at construction,
 * plus a rank that can be changed through setRank.
 */
package com.cyletec.internal;

public class Estimate {
    private final IssueReport source;
    private final long window;
    private final boolean valid;

    /**
     * Starts at 0 until setRank is called; nothing limits its range.
     */
    private int rank;
    public final int getRank() {
        return this.rank;
    }

    public final void setRank(int newRank) {
        this.rank = newRank;
    }

    public Estimate(
            final IssueReport obj,
            final long newWindow,
            boolean newValid) {
        this.source = obj;
        this.window = newWindow;
        this.valid = newValid;
    }

    public final long getWindow() {
        return this.window;
    }

    public final IssueReport getSource(){
        return this.source;
    }

    public final boolean isValid(){
        return this.valid;
    }
}
