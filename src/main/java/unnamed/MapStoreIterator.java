/*
 * Reads the map's arrays live: index is the next slot to return, and lastIndex is the slot last
 * returned, or -1 before the first next and after a remove.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

// Walks a MapStore's entries (mode 0) or keys (any other mode) in insertion order.
public final class MapStoreIterator implements Iterator {
    public final MapStore map;
    public final int mode;
    public int index;
    public int lastIndex = -1;

    public MapStoreIterator(MapStore map, int mode) {
        this.map = map;
        this.mode = mode;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.map.entryCount;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.lastIndex = this.index++;
        Object key = this.map.keyArray[this.lastIndex];
        // Entry mode returns a SimpleImmutableEntry copy, so setValue on it throws and later puts
        // do not change it.
        return this.mode == 0 ? new AbstractMap.SimpleImmutableEntry(key, this.map.valueArray[this.lastIndex]) : key;
    }

    // Removes the entry last returned.
    @Override
    public final void remove() {
        // The read-only check comes before the state check, so a built map refuses even a remove
        // that no next call preceded.
        this.map.checkIsMutable();
        if (this.lastIndex < 0) {
            throw new IllegalStateException();
        }
        this.map.removeEntryAt(this.lastIndex);
        // Later entries have shifted left, and stepping back keeps one from being skipped: over a,
        // b, c, removing b sets index to 1, where c now sits.
        this.index = this.lastIndex;
        this.lastIndex = -1;
    }
}
