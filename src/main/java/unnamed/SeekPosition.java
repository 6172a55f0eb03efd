/*
 * An immutable pairing of a time and a position, with one shared instance for the start.
 */
package unnamed;

public final class SeekPosition {
    // The point at time 0 and byte position 0.
    public static final SeekPosition START = new SeekPosition(0L, 0L);
    public final long timeUs;
    public final long position;

    public SeekPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
