/*
 * A bidirectional cursor over an ImmutableList, held as an index from 0 to size that sits between
 * elements. advance reads at the index and then moves right; retreat moves left and then reads.
 * Calling one right after the other therefore returns the same element. The java.util.ListIterator
 * methods delegate to these two.
 */
package app.location;

import java.util.NoSuchElementException;

import app.datetime.DateTimeUtils;

public final class IndexedListIterator extends ListIteratorBase {
    public final ImmutableList list;

    /**
     * Captured once at construction and used for every later bound check.
     */
    public final int size;

    public int index;

    public IndexedListIterator(ImmutableList immutableList, int i2){
        this.list = immutableList;
        int size = immutableList.size();
        // The start must lie in 0 to size; a start equal to size leaves nothing to advance over.
        DateTimeUtils.checkPositionIndex(i2, size);
        this.size = size;
        this.index = i2;
    }

    public final boolean canAdvance() {
        return this.index < this.size;
    }

    public final boolean canRetreat() {
        return this.index > 0;
    }

    public final Object advance() {
        if (!canAdvance()) {
            throw new NoSuchElementException();
        }
        // With two elements and index 0, advance returns get(0) and leaves index 1; canAdvance
        // turns false once index reaches 2.
        int i2 = this.index;
        this.index = i2 + 1;
        return this.list.get(i2);
    }

    public final Object retreat() {
        if (!canRetreat()) {
            throw new NoSuchElementException();
        }
        int i2 = this.index - 1;
        this.index = i2;
        return this.list.get(i2);
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final boolean hasNext() {
        return canAdvance();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return canRetreat();
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final Object next() {
        return advance();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return retreat();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.index - 1;
    }
}
