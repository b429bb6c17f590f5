package com.cyletec.internal;

import java.util.List;

/**
 * Stores strings, addressed either by value or by numeric id.
 */
public interface PreferenceStore {

    of.b_2 removeById(long id);

    of.a0_2<Boolean> existsById(long id);

    of.a0_2<Boolean> contains(String str);

    of.h_2<List<String>> getAll();

    of.a0_2<Integer> getCount();

    of.b_2 remove(String str);

    of.b_2 put(String str);

    of.b_2 clear();
}
