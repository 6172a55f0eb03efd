/*
 * Binary search over an ascending long array for the last element below a value, or equal to it
 * when inclusive.
 */
package unnamed;

public final class ArraySearch {
    /**
     * The index of the last element at or below value (strictly below when inclusive is false) in
     * an ascending array, or 0 when no element qualifies, so that the result is always an index.
     */
    public static int floorIndex(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length - 1;
        int found = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            // For {0, 1000, 2000} and 1000 this gives 1 when inclusive and 0 when not; for 1500 it
            // gives 1 either way.
            if (array[mid] < value || (inclusive && array[mid] == value)) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }
}
