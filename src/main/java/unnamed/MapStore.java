/*
 * Lookups scan the key array linearly, so put and containsKey take time proportional to the entry
 * count. entrySet and keySet return a new MapView over the same arrays on each call, and
 * MapStoreIterator removes entries through removeEntryAt. Every change must pass checkIsMutable
 * first.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

/**
 * A map keeping its keys and values in parallel arrays in insertion order. build() makes it
 * read-only.
 */
public final class MapStore extends AbstractMap {
    /**
     * Slots 0 to entryCount - 1 hold the live entries in insertion order; slots past entryCount
     * are kept null.
     */
    public Object[] keyArray = new Object[8];
    public Object[] valueArray = new Object[8];
    public int entryCount;
    public boolean isReadOnly;

    public final MapStore build() {
        this.isReadOnly = true;
        return this;
    }

    public final void checkIsMutable() {
        if (this.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    // The index of the key, or -1 when absent.
    public final int indexOfKey(Object key) {
        for (int i = 0; i < this.entryCount; i++) {
            // areEqual lets a null key be stored and found like any other key.
            if (Equality.areEqual(this.keyArray[i], key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object put(Object key, Object value) {
        checkIsMutable();
        // An existing key keeps its slot, so replacing its value does not change the iteration
        // order.
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = this.valueArray[index];
            this.valueArray[index] = value;
            return old;
        }
        // When the arrays are full they double: the ninth put grows both from 8 to 16 slots.
        if (this.entryCount == this.keyArray.length) {
            this.keyArray = Arrays.copyOf(this.keyArray, this.entryCount * 2);
            this.valueArray = Arrays.copyOf(this.valueArray, this.entryCount * 2);
        }
        this.keyArray[this.entryCount] = key;
        this.valueArray[this.entryCount] = value;
        this.entryCount++;
        return null;
    }

    /**
     * Does not call checkIsMutable itself; MapStoreIterator.remove checks before calling it. index
     * must be below entryCount. With 3 entries and index 0, two slots shift left and slot 2 is
     * cleared.
     */
    public final void removeEntryAt(int index) {
        int moved = this.entryCount - index - 1;
        System.arraycopy(this.keyArray, index + 1, this.keyArray, index, moved);
        System.arraycopy(this.valueArray, index + 1, this.valueArray, index, moved);
        this.entryCount--;
        // Clearing the vacated last slot keeps the invariant that slots past entryCount hold null
        // and drops the array's reference to the removed pair.
        this.keyArray[this.entryCount] = null;
        this.valueArray[this.entryCount] = null;
    }

    @Override
    public final boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    // True when every element is a Map.Entry whose key is present with an equal value.
    public final boolean containsAllEntries(Collection entries) {
        Set entryView = entrySet();
        for (Object element : entries) {
            if (!entryView.contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void clear() {
        checkIsMutable();
        // Clears every slot, not only the live ones, and keeps the grown capacity.
        Arrays.fill(this.keyArray, null);
        Arrays.fill(this.valueArray, null);
        this.entryCount = 0;
    }

    @Override
    public final boolean isEmpty() {
        return this.entryCount == 0;
    }

    @Override
    public final Set entrySet() {
        // A new view object on each call; the tests show that it sees this map's entries and
        // removes them from it.
        return new MapView(this, 0);
    }

    @Override
    public final Set keySet() {
        return new MapView(this, 1);
    }
}
