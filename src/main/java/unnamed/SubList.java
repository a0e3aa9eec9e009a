/*
 * A random-access window onto a BaseList from fromIndex inclusive to toIndex exclusive, with its
 * size fixed at construction.
 */
package unnamed;

import java.util.RandomAccess;

public final class SubList extends BaseList implements RandomAccess {
    public final BaseList list;
    public final int fromIndex;
    public final int size;

    public SubList(BaseList list, int fromIndex, int toIndex) {
        super();
        NullChecks.checkParameterNotNull(list, "list");
        this.list = list;
        this.fromIndex = fromIndex;
        // The range is checked against the list's size only here; from 2 to 5 gives size 3.
        IndexChecks.checkRange(fromIndex, toIndex, list.getSize());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        int currentSize = this.size;
        // Indexes are relative to the window, so index 0 reads fromIndex in the backing list.
        if (index < 0 || index >= currentSize) {
            throw new IndexOutOfBoundsException(ApiUrls.join(index, currentSize, "index: ", ", size: "));
        }
        return this.list.get(this.fromIndex + index);
    }
}
