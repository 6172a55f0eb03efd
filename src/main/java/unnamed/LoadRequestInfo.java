/*
 * An empty class that BufferingLoader.continueLoading takes as its only argument.
 */
package unnamed;

public final class LoadRequestInfo {
}
