package jobs;

import fb.StationDao;

import java.util.concurrent.Callable;

/** AddressRepository.delete's write (kind 1): removes the stored address through the Address DAO. */
public final class DeleteLambda implements Callable<Object> {
    public final StationDao dao;
    public final int kind;

    public DeleteLambda(StationDao dao, int kind) {
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public Object call() {
        dao.delete();
        return kotlin.Unit.INSTANCE;
    }
}
