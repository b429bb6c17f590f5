/*
 * Shared statement that overwrites the image of each voucher whose validUntil is at or before the
 * bound instant, keeping the row itself.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ExpireVoucherImagesStatement extends SharedSQLiteStatement {

    public ExpireVoucherImagesStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE voucher SET image = HEX('') WHERE validUntil <= ?";

        return _query;
    }
}
