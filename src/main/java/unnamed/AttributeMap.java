/*
 * Holds values in a LinkedHashMap, which iterates entries in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class AttributeMap extends ValueHolderBase {
    public final LinkedHashMap values;


    public AttributeMap() {
        super();
        values = new LinkedHashMap<>();

    }
}
