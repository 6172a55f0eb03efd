/*
 * Hash-mixing steps in the manner of CommonUtils.mixHash; a boolean adds 1231 for true and 1237
 * for false.
 */
package unnamed;

public final class HashCodes {
    public static int addInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    public static int addBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
