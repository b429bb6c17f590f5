/*
 * A read-only List base that builds contains, equals, hashCode, the index searches and iteration
 * from the get and size its subclasses supply. Every mutator throws UnsupportedOperationException.
 * Iteration goes through IndexedListIterator, and one iterator instance is shared by all empty
 * lists. subList returns this list, the shared empty list or an ImmutableSubList view. Equality
 * and hashing follow the java.util.List contract, so these lists compare with any other List.
 */
package app.location;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import app.datetime.DateTimeUtils;
import app.tracking.CallTracker;

public abstract class ImmutableList extends AppSettings implements List, RandomAccess {
    /**
     * Built once over EmptyImmutableList.EMPTY at index 0. It can neither advance nor retreat, so
     * its index stays 0 and one instance serves every empty list.
     */
    public static final IndexedListIterator EMPTY_ITERATOR;

    static {
        EmptyImmutableList emptyImmutableList = EmptyImmutableList.EMPTY;
        emptyImmutableList.getClass();
        EMPTY_ITERATOR = new IndexedListIterator(emptyImmutableList, 0);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.Collection, java.util.List
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.List
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.List
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // When the other list lacks RandomAccess, it is walked with its own iterator in step with
        // ours instead of through get. The result is true only when both run out together and
        // every pair compared equal.
        if (!(list instanceof RandomAccess)) {
            IndexedListIterator listIterator = listIterator(0);
            Iterator iterator = list.iterator();
            do {
                if (!listIterator.canAdvance()) {
                    if (iterator.hasNext()) {
                        return false;
                    }
                    return true;
                }
            } while (iterator.hasNext() && CallTracker.valuesEqual(listIterator.advance(), iterator.next()));
            return false;
        }
        // Sizes already match, so indexing both lists up to size stays in range.
        for (int i2 = 0; i2 < size; i2++) {
            if (!CallTracker.valuesEqual(get(i2), list.get(i2))) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection, java.util.List
    public final int hashCode() {
        int size = size();
        int i2 = 1;
        for (int i3 = 0; i3 < size; i3++) {
            // Uses the List.hashCode formula. For elements a, b the result is (31 + a.hashCode())
            // * 31 + b.hashCode(), and an empty list hashes to 1.
            i2 = i2 * 31 + get(i3).hashCode();
        }
        return i2;
    }

    @Override // java.util.Collection, java.util.List
    public final int indexOf(Object obj) {
        // A null probe returns -1 without scanning. Otherwise equals is called on the probe, and
        // the first matching index is returned.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            if (obj.equals(get(i2))) {
                return i2;
            }
        }
        return -1;
    }

    @Override // java.lang.Iterable, java.util.Collection, java.util.List
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override // java.util.Collection, java.util.List
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from size - 1 down to 0, so the highest matching index wins; an empty list starts
        // at -1 and returns immediately.
        int size = size() - 1;
        while (true) {
            int i2 = size;
            if (i2 < 0) {
                return -1;
            }
            if (obj.equals(get(i2))) {
                return i2;
            }
            size = i2 - 1;
        }
    }

    @Override // java.util.List
    public ImmutableList subList(int i2, int i3) {
        // Requires 0 <= from <= to <= size. On a 10-element list, subList(0, 10) returns this,
        // subList(4, 4) returns EMPTY and subList(2, 5) returns a view with offset 2 and length 3.
        DateTimeUtils.checkPositionIndexes(i2, i3, size());
        int i4 = i3 - i2;
        if (i4 == size()) {
            return this;
        }
        if (i4 == 0) {
            return EmptyImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, i2, i4);
    }

    @Override
    public int copyIntoArray(Object[] objArr) {
        // The default copy fills slots 0 to size - 1 through get; EmptyImmutableList overrides it
        // with one arraycopy.
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            objArr[i2] = get(i2);
        }
        return size;
    }

    @Override // java.util.List
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final IndexedListIterator listIterator(int i) {
        // The start index may equal size, which places the cursor after the last element.
        DateTimeUtils.checkPositionIndex(i, size());
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedListIterator(this, i);
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
