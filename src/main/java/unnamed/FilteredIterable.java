/*
 * Iterable that pairs a source Iterable with a FilterCondition. Each iterator() call takes a fresh
 * iterator from the source and hands it, with the condition, to com.google.common.collect.T.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterable extends com.google.common.collect.E {
    public final Iterable source;
    /**
     * Stored as Object, but iterator() casts it back to FilterCondition.
     */
    public final Object predicate;

    public FilteredIterable(Iterable iterable, FilterCondition condition) {
        this.source = iterable;
        this.predicate = condition;
    }

    @Override // com.google.common.collect.E, java.lang.Iterable
    public final java.util.Iterator iterator() {
        java.util.Iterator it = this.source.iterator();
        // Throws NullPointerException straight away if the source returned a null iterator.
        it.getClass();
        Object obj = this.predicate;
        return new com.google.common.collect.T(it, (FilterCondition) obj);
    }
}
