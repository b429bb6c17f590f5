package com.cyletec.internal;

/**
 * All methods return reactive wrappers. Results and completion arrive through those wrappers, not
 * as return values.
 */
public interface ReactiveStore<T> {
    of.b_2 clear();

    of.b_2 save(of.a0_2<T> data);

    of.b_2 sync();

    of.a0_2<T> query(sf.j_2 toList);

    of.b_2 queryMapped(sf.j_2 toList, sf.h_2 transform);

    of.b_2 queryMappedLazy(sf.j_2 toList, sf.h_2 action);

    of.r_2<T> observeAll();

    of.l_2<T> observeFirst();
}
