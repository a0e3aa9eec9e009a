/*
 * Iterates a transforming sequence lazily: each next pulls one element from a SourceIterator over
 * the wrapped source and returns the transformer's result for it, so the transformer runs once per
 * element fetched, while remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class ConvertingIterator implements Iterator, SequenceLike {
    public final Iterator iterator;
    public final TransformingSequence source;

    public ConvertingIterator(TransformingSequence sequence) {
        this.source = sequence;
        this.iterator = new SourceIterator((IterableSource) sequence.sequence);
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return ((Function) this.source.transformer).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
