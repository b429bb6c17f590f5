package factories;

import app.address.AddressDao;
import app.address.AddressRepository;

import kotlin.jvm.functions.Function0;

/** AddressRepository's lazy gateway (kind 3): the Address DAO of the injected app database. */
public final class InstanceProvider implements Function0<Object> {
    public final AddressRepository owner;
    public final int kind;

    public InstanceProvider(AddressRepository owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return ((AddressDao) owner.dao.getValue()).getDatabase().tariffDao();
    }
}
