/*
 * Declares get and removeAll by key, both returning a SortedSet.
 */
package unnamed;

import java.util.SortedSet;

public interface SortedSetLookup extends SetValuedLookup {
    SortedSet removeAll(Object key);

    SortedSet get(Object key);
}
