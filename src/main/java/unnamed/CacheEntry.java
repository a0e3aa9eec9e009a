/*
 * Holds a key, its hash and the next entry in its chain, all fixed at construction, plus a value
 * holder that setValueReference can replace. The holder field is volatile, so a replacement is
 * seen by later reads on other threads.
 */
package unnamed;

public class CacheEntry extends CacheEntryBase {
    public final Object key;

    public final int hash;

    public volatile ValueHolder valueReference = com.google.common.cache.d.w;

    public final CacheReferenceEntry writeNext;


    public CacheEntry(Object key, int hash, CacheReferenceEntry next) {
        this.key = key;
        this.hash = hash;
        this.writeNext = next;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final ValueHolder getValueReference() {
        return this.valueReference;
    }

    @Override
    public final void setValueReference(ValueHolder valueReference) {
        this.valueReference = valueReference;
    }

    @Override
    public final CacheReferenceEntry getWriteNext() {
        return this.writeNext;
    }

    @Override
    public final int getHash() {
        return this.hash;
    }
}
