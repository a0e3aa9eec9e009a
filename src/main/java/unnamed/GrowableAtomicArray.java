/*
 * Array of atomic slots that grows on write: reads past the end give null, and a write past the
 * end copies every slot into a larger array, which is then published through the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableAtomicArray(int n) {
        array = new AtomicReferenceArray<>(n);
    }

    public int length() {
        return array.length();
    }

    public Object get(int index) {
        AtomicReferenceArray<Object> current = array;
        return index < current.length() ? current.get(index) : null;
    }

    public void set(int index, SlotEntry value) {
        AtomicReferenceArray<Object> current = array;
        int oldLen = current.length();
        if (index < oldLen) {
            current.set(index, value);
        } else {
            // Length 4 with index 5 grows to 8; with index 12 it grows to 13.
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(Math.max(index + 1, oldLen * 2));
            for (int k = 0; k < oldLen; k++) {
                newArray.set(k, current.get(k));
            }
            newArray.set(index, value);
            array = newArray;
        }
    }
}
