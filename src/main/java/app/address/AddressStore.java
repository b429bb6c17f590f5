package app.address;

import de.db.dbs.traviolib.api.v1.model.Address;

import io.reactivex.rxjava3.core.Completable;

/** The locally stored address (one row): writes run when the returned Completable is subscribed. */
public interface AddressStore {
    Completable save(Address address);

    Completable delete();
}
