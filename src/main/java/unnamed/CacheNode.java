/*
 * Read-only view of a chained hash entry: hash, key, value and next.
 */
package unnamed;

public interface CacheNode {
    int getHash();

    Object getKey();

    Object getValue();

    CacheNode getNext();
}
