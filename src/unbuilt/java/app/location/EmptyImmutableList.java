/*
 * Presents the first count slots of an array as an immutable list, with EMPTY as the shared
 * zero-length instance that ImmutableList hands out for empty ranges and iterators. The rest of
 * the list behaviour comes from ImmutableList through get and size. The internal-array methods
 * expose the backing range, which here starts at slot 0.
 */
package app.location;

import app.datetime.DateTimeUtils;

public final class EmptyImmutableList extends ImmutableList {
    public static final EmptyImmutableList EMPTY = new EmptyImmutableList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int count;

    public EmptyImmutableList(Object[] objArr, int i2) {
        this.elements = objArr;
        this.count = i2;
    }

    @Override // app.location.ImmutableList
    public final int copyIntoArray(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i2 = this.count;
        // Copies exactly count elements into the target from slot 0, so the target needs at least
        // count slots.
        System.arraycopy(objArr2, 0, objArr, 0, i2);
        return i2;
    }

    @Override // java.util.List
    public final Object get(int i2) {
        // Any index outside 0 to count - 1 is rejected before the array is touched.
        DateTimeUtils.checkElementIndex(i2, this.count);
        Object obj = this.elements[i2];
        // getClass throws on a null slot, so get never returns null.
        obj.getClass();
        return obj;
    }

    @Override
    public final int internalArrayEnd() {
        return this.count;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.count;
    }
}
