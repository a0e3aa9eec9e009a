/*
 * Adds insertion order to IndexedHashMap by threading a doubly linked list through entry indexes
 * in links, with firstIndex and lastIndex as its ends. Each overridden hook keeps the list in step
 * with the base class's entry storage, and iteration follows headEntry then nextEntry, both
 * turning the end mark -2 into -1.
 */
package unnamed;

import java.util.Arrays;

public final class LinkedEntryMap extends IndexedHashMap {
    public transient int firstIndex;
    public transient long[] links;
    public transient int lastIndex;

    public LinkedEntryMap(int expectedSize, int options) {
        super(expectedSize, options);
    }

    @Override // unnamed.IndexedHashMap
    public final void reset() {
        super.reset();
        // -2 at both ends means an empty list.
        this.firstIndex = -2;
        this.lastIndex = -2;
    }

    @Override // unnamed.IndexedHashMap
    public final int headEntry() {
        int first = this.firstIndex;
        if (first == -2) {
            return -1;
        }
        return first;
    }

    @Override // unnamed.IndexedHashMap
    public final void initialize(int capacity) {
        super.initialize(capacity);
        this.firstIndex = -2;
        this.lastIndex = -2;
        long[] array = new long[capacity];
        Arrays.fill(array, -1L);
        this.links = array;
    }

    @Override // unnamed.IndexedHashMap
    public final void insertEntry(Object key, int entryIndex, int hash, int mask) {
        super.insertEntry(key, entryIndex, hash, mask);
        // Appends: the old last entry gets entryIndex as successor, then entryIndex gets -2 as
        // successor, which makes it lastIndex; on an empty list the first call sets firstIndex
        // instead.
        linkEntries(this.lastIndex, entryIndex);
        linkEntries(entryIndex, -2);
    }

    @Override // unnamed.IndexedHashMap
    public final void moveLastEntry(int dstIndex) {
        int lastEntry = this.entryCount - 1;
        long link = this.links[dstIndex];
        // Unlinks dstIndex by joining its predecessor straight to its successor.
        linkEntries((int) (link >>> 32), (int) link);
        // The last slot's neighbours are relinked to dstIndex; with order 0,1,2,3 and dstIndex 1,
        // unlinking gives 0,2,3, then 0,2,1 with lastIndex 1.
        if (dstIndex < lastEntry) {
            long lastLink = this.links[lastEntry];
            linkEntries((int) (lastLink >>> 32), dstIndex);
            linkEntries(dstIndex, (int) this.links[lastEntry]);
        }
        super.moveLastEntry(dstIndex);
    }

    @Override // unnamed.IndexedHashMap
    public final int nextEntry(int entryIndex) {
        int next = (int) this.links[entryIndex];
        if (next == -2) {
            return -1;
        }
        return next;
    }

    @Override // unnamed.IndexedHashMap
    public final int adjustAfterRemove(int indexBeforeRemove, int indexRemoved) {
        // With entryCount 3, arguments (3,1) give 1 and (2,1) give 2.
        if (indexBeforeRemove == this.entryCount) {
            return indexRemoved;
        }
        return indexBeforeRemove;
    }

    @Override // unnamed.IndexedHashMap
    public final void resizeEntries(int newCapacity) {
        super.resizeEntries(newCapacity);
        long[] array = this.links;
        int oldLength = array.length;
        long[] resized = Arrays.copyOf(array, newCapacity);
        this.links = resized;
        // copyOf pads with 0, which would read as links to index 0, so the new tail is reset to
        // -1L as in initialize.
        Arrays.fill(resized, oldLength, newCapacity, -1L);
    }

    // Predecessor index is kept in the high 32 bits, successor index in the low 32 bits; -2 marks an end.
    public final void linkEntries(int predecessor, int successor) {
        if (predecessor == -2) {
            this.firstIndex = successor;
        } else {
            long[] array = this.links;
            // The 32-bit mask stops a negative successor such as -2 from sign-extending over the
            // predecessor half.
            array[predecessor] = (array[predecessor] & -4294967296L) | (((long) successor) & 4294967295L);
        }
        if (successor == -2) {
            this.lastIndex = predecessor;
            return;
        }
        long[] array = this.links;
        array[successor] = (array[successor] & 4294967295L) | (((long) predecessor) << 32);
    }
}
