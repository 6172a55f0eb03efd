/*
 * Helpers that always throw: IllegalArgumentException for requirements and IllegalStateException
 * for checks.
 */
package unnamed;

public final class Failures {
    public static void requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void checkFailed(String message) {
        throw new IllegalStateException(message);
    }
}
