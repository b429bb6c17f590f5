/*
 * A window of length elements starting at offset within a source ImmutableList; reads are
 * translated to the source and no elements are copied. Its internal-array range is the source's
 * range shifted by offset, so it shares the source's backing array.
 */
package app.location;

import app.datetime.DateTimeUtils;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList source;

    public ImmutableSubList(ImmutableList immutableList, int i2, int i3) {
        this.source = immutableList;
        this.offset = i2;
        this.length = i3;
    }

    @Override // java.util.List
    public final Object get(int i2) {
        DateTimeUtils.checkElementIndex(i2, this.length);
        // With offset 3, get(0) reads source index 3.
        return this.source.get(i2 + this.offset);
    }

    @Override
    public final int internalArrayEnd() {
        return this.source.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.source.internalArrayStart() + this.offset;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object[] internalArray() {
        return this.source.internalArray();
    }

    @Override // app.location.ImmutableList
    public final ImmutableList subList(int i2, int i3) {
        DateTimeUtils.checkPositionIndexes(i2, i3, this.length);
        int i4 = this.offset;
        // Bounds are checked against this view, then shifted and handed to the source, so the new
        // view is made by the source rather than stacked on this one. For example, with offset 2,
        // subList(1, 3) becomes source.subList(3, 5).
        return this.source.subList(i2 + i4, i3 + i4);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
