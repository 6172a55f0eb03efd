/*
 * Extends SeekPointIndex with mapping a position to a time, a data end position and a bitrate.
 */
package unnamed;

public interface PositionSeeker extends SeekPointIndex {
    long getTimeUs(long position);

    long getDataEndPosition();

    int getAverageBitrate();
}
