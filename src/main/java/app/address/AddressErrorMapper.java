/*
 * Turns a failure from an address save or delete into a failed Completable that carries a mapped
 * error, so that onErrorResumeNext in AddressRepository hands on the mapped error in place of the
 * raw throwable. Kind 0 is used by save and tags the error with ADR_SQL_CRT. Any other kind, such
 * as 1 from delete, uses ADR_SQL_DEL.
 */
package app.address;

import app.errors.ErrorMapper;

import app.errors.ZalbevikErrorMapper;

import app.ticket.TicketViewModel;

import io.reactivex.rxjava3.core.Completable;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.CompletableSource;

public final class AddressErrorMapper implements Function {
    public final int kind;
    public final AddressRepository repository;

    public AddressErrorMapper(AddressRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    public final Completable mapError(Throwable throwable) {
        switch (kind) {
            case 0:
                TicketViewModel.checkNotNullParam(throwable, "throwable");
                // The repository's lazily injected ErrorMapper must be a ZalbevikErrorMapper, or
                // this cast throws ClassCastException instead of producing a mapped error.
                return Completable.error(((ZalbevikErrorMapper) (ErrorMapper) repository.errorHandlerService.getValue()).map("ADR_SQL_CRT", throwable));
            default:
                TicketViewModel.checkNotNullParam(throwable, "throwable");
                return Completable.error(((ZalbevikErrorMapper) (ErrorMapper) repository.errorHandlerService.getValue()).map("ADR_SQL_DEL", throwable));
        }
    }

    @Override
    public final Object apply(Object o) {
        // Both branches only cast and forward; the error code is picked by the same kind inside
        // mapError.
        switch (kind) {
            case 0:
                return mapError((Throwable) o);
            default:
                return mapError((Throwable) o);
        }
    }
}
