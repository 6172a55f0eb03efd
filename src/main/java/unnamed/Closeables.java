/*
 * Closes a resource while another failure is already propagating, so an error from close never
 * replaces that failure.
 */
package unnamed;

import java.io.Closeable;

public final class Closeables {
    // Closes after a failure; a failure to close is kept on the original cause as suppressed.
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
