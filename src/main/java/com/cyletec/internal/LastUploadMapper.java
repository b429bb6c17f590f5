package com.cyletec.internal;

import io.reactivex.rxjava3.functions.BiFunction;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LastUploadMapper implements BiFunction {

    public final int kind;
    public final long timestampMs;

    // The one-argument form below is the datatransport event store's internal query step
    // (k6/a6/g6 are that library's internals, not its public API); no caller selects it.
    /*
    @Override
    public final Object apply(Object arg0) {
        int kind = this.kind;
        long timestampMs = this.timestampMs;
        switch (kind) {
            case 1: {
                SQLiteDatabase db = (SQLiteDatabase) arg0;
                a6.b_2 predicate = k6.i_2.f;
                // Kind 1 runs the query and hands its cursor to a mapper of kind 2, which takes
                // the default branch below.
                return (g6.g_2) k6.i_2.J(db.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        new String[0]),
                        new LastUploadMapper(2, timestampMs));
            }
            default: {
                Cursor cursor = (Cursor) arg0;
                a6.b_2 predicate = k6.i_2.f;
                cursor.moveToNext();
                long lastUploadMs = cursor.getLong(0);
                // Pairs the stored last upload time from the first column with timestampMs.
                return new g6.g_2(lastUploadMs, timestampMs);
            }
        }
    }
    */

    /**
     * The two-argument form ignores kind and always picks between the two Longs using timestampMs.
     */
    @Override
    public final Object apply(Object arg0, Object arg1) {
        return JourneyBookmarkRepositoryImpl
                .accessThrottleValue(timestampMs,
                        (Long) arg0,
                        (Long) arg1);
    }

    public LastUploadMapper(int kind, long timestampMs) {
        this.kind = kind;
        this.timestampMs = timestampMs;
    }
}
