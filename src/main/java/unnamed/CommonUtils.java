/*
 * Small helpers for building hash codes and joining strings.
 */
package unnamed;

public final class CommonUtils {
    // Adds the value's hash (0 for null) to the running hash, then multiplies.
    public static int mixHash(String value, int hash, int multiplier) {
        // With hash 0, value "a" (hash 97) and multiplier 31 the result is 3007; int overflow
        // wraps.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
