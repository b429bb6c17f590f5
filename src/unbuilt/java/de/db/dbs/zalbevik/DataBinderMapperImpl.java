/*
 * Gathers data binding mappers: a() builds a new list on every call, holding three mappers with
 * the base adapters first, then those of the common and journey packages.
 */
package de.db.dbs.zalbevik;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.b_2{
    static{
        new SparseIntArray(0);
    }

    public final List a(){
        // Capacity 3 matches the three mappers added below.
        ArrayList list = new ArrayList(3);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new de.db.dbs.zalbevik.common.DataBinderMapperImpl());
        list.add(new de.db.dbs.zalbevik.journey.DataBinderMapperImpl());
        return list;
    }
}
