/*
 * Reports seekability and duration, and a pair of seek positions for a given time.
 */
package unnamed;

public interface SeekPointIndex {
    boolean isSeekable();

    SeekPositionPair getSeekPoints(long timeUs);

    long getDurationUs();
}
