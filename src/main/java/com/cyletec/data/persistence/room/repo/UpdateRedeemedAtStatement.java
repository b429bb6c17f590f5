/*
 * Shared statement writing the bound instant into redeemedAt of the offer_nudge row with the bound
 * id, used by updateRedeemedAt.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateRedeemedAtStatement extends SharedSQLiteStatement {

    public UpdateRedeemedAtStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE offer_nudge SET redeemedAt = ? WHERE id = ?";

        return _query;
    }
}
