/*
 * Wraps a single DAO insert of an address row as a Callable that returns Unit.
 */
package tasks;

import app.address.AddressEntity;

import fb.StationDao;

import java.util.concurrent.Callable;

/** AddressRepository.save's write (kind 1): stores the row through the Address DAO. */
public final class SaveAddressLambda implements Callable<Object> {
    public final int kind;
    public final StationDao dao;
    public final AddressEntity row;

    public SaveAddressLambda(int kind, StationDao dao, AddressEntity row) {
        this.kind = kind;
        this.dao = dao;
        this.row = row;
    }

    /**
     * kind is not read here; each call inserts the same row once.
     */
    @Override
    public Object call() {
        dao.insert(row);
        return kotlin.Unit.INSTANCE;
    }
}
