/*
 * Stores and deletes addresses through a lazily created gateway and returns Completables that run
 * on RxJava's io scheduler. save copies each field of the API Address into an AddressEntity, adds
 * a country name derived from the ISO-2 code, and hands the entity to a save task. delete hands
 * the gateway to a delete task. Both chains log success, log failures through ErrorConsumer, and
 * then swap the failure for a mapped one via AddressErrorMapper.
 */
package app.address;

import kotlin.LazyKt;

import kotlin.Lazy;

import io.reactivex.rxjava3.core.Completable;

import app.errors.ErrorMapper;

import injection.InjectKt;

import countries.CountryCodesCompanion;

import fb.StationDao;


import app.ticket.TicketViewModel;

import de.db.dbs.traviolib.api.v1.model.Address;

import io.reactivex.rxjava3.schedulers.Schedulers;

import factories.InstanceProvider;

import jobs.DeleteLambda;

import kotlin.Lazy;

import kotlin.Lazy;

import logging.AppLogger;


import tasks.SaveAddressLambda;

public final class AddressRepository implements AddressStore {

    public final Lazy dao = InjectKt.inject(AddressDao.class);
    /**
     * Created on the first getValue by an InstanceProvider bound to this repository; save and
     * delete both cast the result to StationDao.
     */
    public final Lazy lazyGateway = LazyKt.lazy(new InstanceProvider(this, 3));
    /**
     * Read by AddressErrorMapper, not by this class, when a save or delete fails.
     */
    public final Lazy errorHandlerService = InjectKt.inject(ErrorMapper.class);

    public AddressRepository() {
        AppLogger.logger.debug("new()");
    }

    public final Completable save(Address address) {
        TicketViewModel.checkNotNullParam(address, "address");
        // The gateway and the entity are obtained on the calling thread when save is called; only
        // the task inside fromCallable runs later, on subscription.
        StationDao gateway = (StationDao) lazyGateway.getValue();
        AddressEntity entity = new AddressEntity();
        String firstName = address.getFirstName();
        TicketViewModel.checkNotNullParam(firstName, "<set-?>");
        entity.firstName = firstName;
        String lastName = address.getLastName();
        TicketViewModel.checkNotNullParam(lastName, "<set-?>");
        entity.lastName = lastName;
        String line1 = address.getLine1();
        TicketViewModel.checkNotNullParam(line1, "<set-?>");
        entity.line1 = line1;
        String postalCode = address.getPostalCode();
        TicketViewModel.checkNotNullParam(postalCode, "<set-?>");
        entity.postalCode = postalCode;
        String town = address.getTown();
        TicketViewModel.checkNotNullParam(town, "<set-?>");
        entity.town = town;
        String iso2Country = address.getIso2Country();
        TicketViewModel.checkNotNullParam(iso2Country, "<set-?>");
        entity.iso2Country = iso2Country;
        // The country name is computed from the ISO-2 code rather than taken from the Address.
        String country = CountryCodesCompanion.toCountry(address.getIso2Country());
        TicketViewModel.checkNotNullParam(country, "<set-?>");
        entity.country = country;
        SaveAddressLambda saveTask = new SaveAddressLambda(1, gateway, entity);
        Completable observed = Completable.fromCallable(saveTask)
                .doOnComplete(() -> AppLogger.logger.debug("Address persisted."))
                .doOnError(ErrorConsumer.persistErrorConsumer);
        AddressErrorMapper errorMapper = new AddressErrorMapper(this, 0);
        // Order matters here: doOnError still sees the original throwable before onErrorResumeNext
        // replaces it, and subscribeOn moves the whole chain, including the callable, onto the io
        // scheduler.
        return observed.onErrorResumeNext(errorMapper).subscribeOn(Schedulers.io());
    }

    /**
     * Has the same chain shape as save, using the delete log messages and mapper kind 1
     * (ADR_SQL_DEL); it takes no argument, so what gets removed is up to DeleteLambda.
     */
    public final Completable delete() {
        StationDao gateway = (StationDao) lazyGateway.getValue();
        DeleteLambda deleteTask = new DeleteLambda(gateway, 1);
        Completable observed = Completable.fromCallable(deleteTask)
                .doOnComplete(() -> AppLogger.logger.debug("Address deleted."))
                .doOnError(ErrorConsumer.deleteErrorConsumer);
        AddressErrorMapper errorMapper = new AddressErrorMapper(this, 1);
        return observed.onErrorResumeNext(errorMapper).subscribeOn(Schedulers.io());
    }
}
