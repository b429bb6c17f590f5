/*
 * Deprecated store that keeps a list of strings as one semicolon-joined string inside an
 * EventsWrapper. save writes through queryMapped, get maps the stored wrapper through
 * SwitchedFunction kind 20, and both pass the same cache supplier.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.List;
import java.util.stream.Collectors;

@Deprecated
public class SemicolonListStore {
  private final Supplier cache = new com.cyletec.context.repo.impl.DefaultValueSupplier(8);

  private final ReactiveStore<EventsWrapper> store;

  /** Kind 27 of app.runtime.DispatchFunction: the step that save maps the stored value with. */
  public static SingleSource mapEvents(List list, EventsWrapper wrapper) {
    return joinStrings(list, wrapper);
  }

  public static SingleSource joinStringsFor(List list, EventsWrapper wrapper) {
    return joinStrings(list, wrapper);
  }

  public final Completable save(List<String> list) {
    // A null or empty list only syncs the store and leaves the stored string as it was, instead of
    // setting it to empty.
    if (list == null || list.isEmpty()) {
      return this.store.sync();
    }
    // The stored wrapper reaches the mapper but is ignored. The new wrapper is built only from
    // list, so earlier content is replaced, not appended.
    return this.store.queryMapped(this.cache, (io.reactivex.rxjava3.functions.Function) events -> mapEvents(list, (EventsWrapper) events));
  }

  private static Single emptyStore() {
    return Single.just(EventsWrapper.EMPTY);
  }

  public final Single<String> get() {
    Single<EventsWrapper> stored = this.store.query(this.cache);
    return stored.map(new SwitchedFunction(20));
  }

  private static SingleSource joinStrings(List list, EventsWrapper events) {
    // For a, b and c the result is a;b;c. A single element gives no separator.
    String joined =
        (String) list.stream()
            .collect(Collectors.joining(";"));
    return Single.just(new EventsWrapper(joined));
  }

  public SemicolonListStore(ReactiveStore<EventsWrapper> store) {
    this.store = store;
  }

  public static Single emptyStoreStatic() {
    return emptyStore();
  }
}
