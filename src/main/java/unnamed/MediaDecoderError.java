/*
 * A checked exception that carries a message and an underlying cause.
 */
package unnamed;

public class MediaDecoderError extends Exception {
    public MediaDecoderError(String message, Throwable cause) {
        super(message, cause);
    }
}
