/*
 * Map view from ParameterInfo keys to argument values, backed by a list of keys and a parallel
 * values array in which the AbsentValue.ABSENT marker means no argument. Keys that are not
 * ParameterInfo short-circuit to null, false or the given default; get and containsKey cast the
 * key to IndexedKey and read values at its index. For keys a, b, c and values 1, ABSENT, null,
 * entrySet holds a=1 and c=null, containsKey(b) is false and containsKey(c) is true, while get
 * returns null for both b and c.
 */
package app.json;

import app.collections.ArgumentMapBase;
import app.collections.CollectionUtils;
import app.reflect.ParameterInfo;
import app.reflect.impl.IndexedKey;
import app.ticket.TicketScreens;
import app.util.ArraysKt;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ArgumentMap extends ArgumentMapBase {
    public final List parameterKeys;
    public final Object[] values;

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof ParameterInfo)) {
            return null;
        }
        return super.remove((ParameterInfo) obj);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof ParameterInfo)) {
            return false;
        }
        return super.remove((ParameterInfo) obj, obj2);
    }

    public ArgumentMap(List parameterKeys, Object[] values) {
        TicketScreens.checkNotNullParam(parameterKeys, "parameterKeys");
        this.parameterKeys = parameterKeys;
        this.values = values;
    }

    // Pairs each parameter with its value, leaving out absent ones.
    @Override
    public final Set entrySet() {
        Iterable keys = this.parameterKeys;
        ArrayList entries = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(keys, 10));
        int index = 0;
        for (Object item : keys) {
            int nextIndex = index + 1;
            // index turns negative only after an int overflow past Integer.MAX_VALUE keys, in
            // which case throwIndexOverflow is called.
            if (index < 0) {
                ArraysKt.throwIndexOverflow();
                throw null;
            }
            ParameterInfo key = (ParameterInfo) item;
            // values must be at least as long as parameterKeys, or this throws
            // ArrayIndexOutOfBoundsException.
            entries.add(new AbstractMap.SimpleEntry<>(key, this.values[index]));
            index = nextIndex;
        }
        // LinkedHashSet keeps parameter order, and a new set is built on every call, so changing
        // it does not change the map.
        LinkedHashSet set = new LinkedHashSet<>();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            if (((AbstractMap.SimpleEntry) entry).getValue() != AbsentValue.ABSENT) {
                set.add(entry);
            }
        }
        return set;
    }

    @Override
    public final boolean containsKey(Object k) {
        if (!( k instanceof ParameterInfo)) {
            return false;
        }
        ParameterInfo key = (ParameterInfo) k;
        TicketScreens.checkNotNullParam(key, "key");
        // A ParameterInfo that is not an IndexedKey throws ClassCastException here.
        IndexedKey indexedKey = (IndexedKey) key;
        return this.values[indexedKey.index] != AbsentValue.ABSENT;
    }

    @Override
    public final Object get(Object k) {
        if (!( k instanceof ParameterInfo)) {
            return null;
        }
        ParameterInfo key = (ParameterInfo) k;
        TicketScreens.checkNotNullParam(key, "key");
        IndexedKey indexedKey = (IndexedKey) key;
        Object obj = this.values[indexedKey.index];
        return obj == AbsentValue.ABSENT ? null : obj;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof ParameterInfo)) {
            return obj2;
        }
        return super.getOrDefault((ParameterInfo) obj, obj2);
    }

    @Override
    public final Object put(Object key, Object value) {
        // A key of another type throws ClassCastException; otherwise nothing is stored and null is
        // returned.
        ParameterInfo parameterInfo = (ParameterInfo) key;
        TicketScreens.checkNotNullParam(parameterInfo, "key");
        return null;
    }
}
