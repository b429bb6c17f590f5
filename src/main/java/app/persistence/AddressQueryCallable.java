package app.persistence;

import androidx.room.RoomSQLiteQuery;

import app.address.AddressEntity;

import fb.StationDao;

import java.util.concurrent.Callable;

/** The live query of the Address row (kind 2): AddressEditViewModel's LiveData re-runs it on change. */
public final class AddressQueryCallable implements Callable<AddressEntity> {
    public final int kind;
    public final StationDao dao;
    public final RoomSQLiteQuery query;

    public AddressQueryCallable(int kind, StationDao dao, RoomSQLiteQuery query) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public AddressEntity call() {
        return dao.query(query);
    }
}
