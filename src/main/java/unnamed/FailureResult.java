/*
 * Wraps one Throwable in a final field so that it can be returned as a value.
 */
package unnamed;

// The failure caught by findEntry's checks, standing where the archive would otherwise be.
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
