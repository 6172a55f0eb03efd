/*
 * Checks MapStore and its key and entry views, the refusal of every change after build, equality
 * of PropertyReferenceImpl, and how ResumableCallback re-enters a SuspendWorker.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public final class CollectionsTest {
    /**
     * Three entries in insertion order, a=1, b=2 and c=3, built fresh for each test so that
     * changes do not leak between tests.
     */
    private static MapStore abc() {
        MapStore map = new MapStore();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        return map;
    }

    /**
     * An entry counts as present only when its key and value both match; removing one deletes it
     * from the map, while adding through the view is refused.
     */
    @Test
    public void entryViewNeedsTheSameValueAndWritesThrough() {
        MapStore map = abc();
        Set entries = map.entrySet();
        assertEquals(3, entries.size());
        assertTrue(entries.contains(new SimpleEntry<>("b", 2)));
        assertFalse(entries.contains(new SimpleEntry<>("b", 5)));
        assertFalse(entries.remove(new SimpleEntry<>("b", 5)));
        assertTrue(entries.remove(new SimpleEntry<>("b", 2)));
        // AbstractMap equality compares contents, so an immutable Map.of can serve as the expected
        // value.
        assertEquals(Map.of("a", 1, "c", 3), map);
        assertThrows(UnsupportedOperationException.class, () -> entries.add(new SimpleEntry<>("d", 4)));
    }

    /**
     * Bulk removals on either view change the underlying map: retainAll keeps only a and d, and
     * removeAll on the entries then drops d.
     */
    @Test
    public void keyViewRemovesThroughItsIterator() {
        MapStore map = abc();
        assertTrue(map.keySet().remove("c"));
        assertFalse(map.keySet().remove("z"));
        map.put("d", 4);
        assertTrue(map.keySet().retainAll(List.of("a", "d")));
        assertEquals(Map.of("a", 1, "d", 4), map);
        assertTrue(map.entrySet().removeAll(List.of(new SimpleEntry<>("d", 4))));
        assertEquals(Set.of("a"), map.keySet());
    }

    /**
     * After build, every removal throws UnsupportedOperationException, even one that would match
     * nothing, such as an absent key or an empty collection, and all three entries survive.
     */
    @Test
    public void everyRemovalIsRefusedAfterBuild() {
        MapStore map = abc().build();
        assertThrows(UnsupportedOperationException.class, () -> map.keySet().remove("z"));
        assertThrows(UnsupportedOperationException.class, () -> map.entrySet().remove(new SimpleEntry<>("a", 1)));
        assertThrows(UnsupportedOperationException.class, () -> map.keySet().retainAll(List.of()));
        assertThrows(UnsupportedOperationException.class, () -> map.entrySet().removeAll(List.of()));
        assertThrows(UnsupportedOperationException.class, () -> map.keySet().clear());
        assertEquals(3, map.size());
    }

    /**
     * References built from identical arguments are equal and hash alike. A different receiver
     * breaks equality but leaves the hash unchanged, a different name breaks equality, and
     * reflected is the reference itself.
     */
    @Test
    public void propertyReferencesCompareByReceiverAndHashWithout() {
        Object receiver = new Object();
        PropertyReferenceImpl reference = new PropertyReferenceImpl(receiver, String.class, "length", "getLength()I", 0);
        PropertyReferenceImpl same = new PropertyReferenceImpl(receiver, String.class, "length", "getLength()I", 0);
        PropertyReferenceImpl other = new PropertyReferenceImpl(new Object(), String.class, "length", "getLength()I", 0);
        assertEquals(reference, same);
        assertEquals(reference.hashCode(), same.hashCode());
        assertNotEquals(reference, other);
        assertEquals(reference.hashCode(), other.hashCode());
        assertNotEquals(reference, new PropertyReferenceImpl(receiver, String.class, "size", "getLength()I", 0));
        assertEquals("property length (Kotlin reflection is not available)", reference.toString());
        assertSame(reference, reference.reflected);
    }

    /**
     * A callback with label 1 and a saved firstText is resumed: the worker gets null texts and the
     * callback itself, and reads the saved text and the resume result from it.
     */
    @Test
    public void resumedCallbackReentersTheWorkerWithItsSavedState() {
        List<Object> seen = new ArrayList<>();
        SuspendWorker worker = (firstText, secondText, continuation) -> {
            ResumableCallback callback = (ResumableCallback) continuation;
            seen.add(firstText);
            seen.add(secondText);
            seen.add(callback);
            return callback.firstText + ":" + callback.result + ":" + (callback.label & 1);
        };
        ResumableCallback callback = new ResumableCallback(worker, null);
        callback.firstText = "saved";
        callback.label = 1;
        assertEquals("saved:done:1", callback.resumeStep("done"));
        // The sign bit is set and the low bits are kept, so label 1 becomes 0x80000001.
        assertEquals(Integer.MIN_VALUE | 1, callback.label);
        assertNull(seen.get(0));
        assertNull(seen.get(1));
        assertSame(callback, seen.get(2));
    }
}
