/*
 * An element-set view over a ConcurrentHashMultiset, which is handed to the base class and also
 * kept for backingMultiset. Both toArray methods copy the elements yielded by the backing's f()
 * into a presized ArrayList and convert that list to an array.
 */
package unnamed;

import com.google.common.collect.ConcurrentHashMultiset;

import java.util.ArrayList;

public final class MultisetElementSet extends ElementSetBase {
    public final ConcurrentHashMultiset multiset;

    public MultisetElementSet(ConcurrentHashMultiset concurrentHashMultiset) {
        super(concurrentHashMultiset, 0);
        this.multiset = concurrentHashMultiset;
    }

    @Override
    public final CountedCollection backingMultiset() {
        return this.multiset;
    }

    @Override
    public final Object[] toArray() {
        com.google.common.collect.v delegate = (com.google.common.collect.v)this.backing;
        int size = delegate.d();
        ArgChecks.checkNonNegative(size, "arraySize");
        // The capacity is size + 5 + size/10, computed as a long so it cannot overflow; for
        // example, size 100 gives 115, and saturatedCast clamps anything above Integer.MAX_VALUE.
        long finalQty = size + 5L + size / 10;
        int creationSize = NumberUtils.saturatedCast(finalQty);
        ArrayList list = new ArrayList(creationSize);
        IteratorUtils.addAll(list, ((com.google.common.collect.v) this.backing).f());
        return list.toArray();
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        com.google.common.collect.v delegate = (com.google.common.collect.v)this.backing;
        int size = delegate.d();
        ArgChecks.checkNonNegative(size, "arraySize");
        long finalQty = size + 5L + size / 10;
        int creationSize = NumberUtils.saturatedCast(finalQty);
        ArrayList list = new ArrayList(creationSize);
        IteratorUtils.addAll(list, ((com.google.common.collect.v) this.backing).f());
        // Same copy as toArray(); the given array follows List.toArray(T[]) rules and is filled if
        // large enough, otherwise a new array of its type is returned.
        return list.toArray(objArr);
    }
}
