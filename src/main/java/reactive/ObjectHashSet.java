/*
 * Set of objects using open addressing with linear probing over a power-of-two array. add spreads
 * the hash, probes forward from the home slot to the first empty one, skips an equal object, and
 * doubles the table once size reaches three quarters of capacity. shiftBackAfterRemove closes the
 * gap a removal leaves, so later probe chains stay unbroken.
 */
package reactive;

public final class ObjectHashSet {
    public int size;
    public int mask;
    public int threshold;
    public Object[] values;

    public ObjectHashSet() {
        // 32 minus numberOfLeadingZeros(15) is 4, so capacity starts at 16, with mask 15 and
        // threshold 12.
        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
        this.mask = capacity - 1;
        this.threshold = (int) (capacity * 0.75F);
        this.values = new Object[capacity];
    }

    public final void add(Object obj) {
        Object[] objArr = this.values;
        int currentMask = this.mask;
        // Spreads the hash with the golden-ratio multiplier
        int hash = obj.hashCode() * -1640531527;
        // XOR-ing in the upper 16 bits lets them affect the slot even in small tables.
        int index = (hash ^ hash >>> 16) & currentMask;
        Object existing = objArr[index];
        if (existing != null) {
            if (existing.equals(obj)) {
                return;
            }
            while (true) {
                index = index + 1 & currentMask;
                existing = objArr[index];
                if (existing == null) {
                    break;
                }
                if (existing.equals(obj)) {
                    return;
                }
            }
        }
        objArr[index] = obj;
        int newSize = this.size + 1;
        this.size = newSize;
        // Example: the 12th distinct add into 16 slots reaches the threshold and rebuilds the
        // table with 32 slots and threshold 24.
        if (newSize >= this.threshold) {
            Object[] oldValues = this.values;
            int oldIndex = oldValues.length;
            int newCapacity = oldIndex << 1;
            int newMask = newCapacity - 1;
            Object[] newValues = new Object[newCapacity];
            // Walks the old array from its end toward the start, takes exactly newSize non-null
            // entries, and reinserts each by probing; entries are already distinct, so no equality
            // checks are needed.
            for (int remaining = newSize; remaining != 0; remaining--) {
                Object entry;
                do {
                    oldIndex--;
                    entry = oldValues[oldIndex];
                } while (entry == null);
                int entryHash = entry.hashCode() * -1640531527;
                int slot = (entryHash ^ entryHash >>> 16) & newMask;
                while (newValues[slot] != null) {
                    slot = slot + 1 & newMask;
                }
                newValues[slot] = oldValues[oldIndex];
            }
            this.mask = newMask;
            this.threshold = (int) (newCapacity * 0.75F);
            this.values = newValues;
        }
    }

    /**
     * The caller passes the slot of the removed object plus the current mask and array; size drops
     * by one here. Example with mask 15 and a gap at 3: an entry at 4 whose home is 3 moves into
     * 3, and 4 becomes the gap.
     */
    public final void shiftBackAfterRemove(int index, int mask, Object[] objArr) {
        this.size--;
        while (true) {
            int next = index + 1;
            while (true) {
                next &= mask;
                Object entry = objArr[next];
                if (entry == null) {
                    objArr[index] = null;
                    return;
                }
                int hash = entry.hashCode() * -1640531527;
                int home = (hash ^ hash >>> 16) & mask;
                // Moves the entry into the gap unless its home slot lies cyclically after the gap
                if (index <= next ? index >= home || home > next : index >= home && home > next) {
                    objArr[index] = entry;
                    index = next;
                    break;
                }
                next++;
            }
        }
    }
}
