package com.cyletec.internal;

// Placeholder logger that fails on every call.
public class StubLogger implements Logger2 {
    @Override
    public final void log(int i, String str, String str2) {
        // throw null raises a NullPointerException, so every log call aborts its caller.
        throw null;
    }
}
