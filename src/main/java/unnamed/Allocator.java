/*
 * An empty class whose instances MediaSource.createPeriod receives as its allocator argument.
 */
package unnamed;

public final class Allocator {
}
