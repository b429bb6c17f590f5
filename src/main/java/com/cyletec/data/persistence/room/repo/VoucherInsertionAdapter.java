/*
 * Insertion adapter writing a BinaryPayload as a voucher row: getName goes to id, getBytes to
 * image, and getTimestamp, as epoch milliseconds, to validUntil.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.BinaryPayload;
import com.cyletec.internal.InstantMillis;


class VoucherInsertionAdapter extends EntityInsertionAdapter {

    public VoucherInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        final BinaryPayload _item = (BinaryPayload) entity;
        if (_item.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, _item.getName());
        }
        _item.getBytes();
        // The image goes straight to bindBlob with no NULL branch, unlike id and validUntil, so
        // this adapter writes no NULL image.
        statement.bindBlob(2, _item.getBytes());
        final Long _tmpTimestamp = InstantMillis.toEpochMillis(_item.getTimestamp());
        if (_tmpTimestamp == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, _tmpTimestamp);
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict throw; insertVouchers' transaction then rolls back
        // the whole batch.
        final String _query = "INSERT OR ABORT INTO `voucher` (`id`,`image`,`validUntil`) VALUES (?,?,?)";

        return _query;
    }
}
