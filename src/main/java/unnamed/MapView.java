/*
 * Presents a MapStore as a Set without copying it. Size, lookup, iteration, clearing and removal
 * all act on the store directly, so each side sees the other's changes at once. add and addAll
 * always throw UnsupportedOperationException in both modes. Removal paths call the store's
 * checkIsMutable before changing anything, so a store that refuses changes refuses them through
 * this view too.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

// Mode 0 views the map's entries, any other mode its keys.
public final class MapView extends MutableSetBase {
    public final int mode;
    public final MapStore map;

    public MapView(MapStore map, int mode) {
        super(0);
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final int getSize() {
        switch (this.mode) {
            case 0:
                return this.map.entryCount;
            default:
                return this.map.entryCount;
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.mode) {
            default: {
                return super.containsAll(collection);
            }
            case 0: 
        }
        // In entry mode the check goes to the store's own entry comparison rather than to the base
        // class.
        return this.map.containsAllEntries(collection);
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            default: {
                // Iterator kind 1 walks keys and kind 0 walks entries, matching this view's mode.
                return new MapStoreIterator(this.map, 1);
            }
            case 0: 
        }
        return new MapStoreIterator(this.map, 0);
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            default: {
                this.map.clear();
                return;
            }
            case 0: 
        }
        this.map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        switch (this.mode) {
            default: {
                return this.map.containsKey(object);
            }
            case 0: 
        }
        MapStore store = this.map;
        boolean found = false;
        // An object matches only if it is a Map.Entry whose key is present and whose value equals
        // the stored value at that index. For example, with the map {a=1}, (a,1) is found, while
        // (a,2) and the plain key a are not.
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            int index = store.indexOfKey(entry.getKey());
            if (index >= 0) {
                found = Equality.areEqual(store.valueArray[index], entry.getValue());
            }
        }
        return found;
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            default: {
                return this.map.isEmpty();
            }
            case 0: 
        }
        return this.map.isEmpty();
    }

    @Override
    public final boolean add(Object object) {
        switch (this.mode) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 0: 
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 0: 
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object object) {
        switch (this.mode) {
            default: {
                // Key mode always checks mutability first, then removes by key, returning false
                // when the key is absent.
                this.map.checkIsMutable();
                int index = this.map.indexOfKey(object);
                if (index < 0) {
                    return false;
                }
                this.map.removeEntryAt(index);
                return true;
            }
            case 0: 
        }
        // Entry mode checks mutability only for Map.Entry arguments, and removes only when both
        // the key and the value match. For example, with {a=1}, removing (a,2) leaves the map
        // unchanged and returns false.
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            MapStore store = this.map;
            store.checkIsMutable();
            int index = store.indexOfKey(entry.getKey());
            if (index >= 0) {
                if (Equality.areEqual(store.valueArray[index], entry.getValue())) {
                    store.removeEntryAt(index);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.mode) {
            default: {
                // Mutability is checked up front, before the base class does any work, even if
                // nothing would end up removed.
                this.map.checkIsMutable();
                return super.removeAll(collection);
            }
            case 0: 
        }
        this.map.checkIsMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.mode) {
            default: {
                this.map.checkIsMutable();
                return super.retainAll(collection);
            }
            case 0: 
        }
        this.map.checkIsMutable();
        return super.retainAll(collection);
    }
}
