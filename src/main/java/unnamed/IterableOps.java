/*
 * Copying operations over any Iterable that return new ArrayLists and leave the source as it is.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class IterableOps {
    // A new list of the items in the comparator's order.
    public static <T> List<T> sortedWith(Iterable<T> items, Comparator<? super T> comparator) {
        List<T> sorted = new ArrayList<>();
        for (T item : items) {
            sorted.add(item);
        }
        // List.sort is stable, so items the comparator ties keep their iteration order.
        sorted.sort(comparator);
        return sorted;
    }

    // A new list of all but the first count items.
    public static <T> List<T> drop(int count, Iterable<T> items) {
        List<T> rest = new ArrayList<>();
        int index = 0;
        for (T item : items) {
            // The post-increment tests each item's position before counting it: drop(2, [a, b, c])
            // keeps only c, and a count of 0 or less keeps everything.
            if (index++ >= count) {
                rest.add(item);
            }
        }
        return rest;
    }
}
