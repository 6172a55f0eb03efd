/*
 * Converts between byte positions and media times using two parallel arrays, searched with
 * ArraySearch.floorIndex. Any time can be sought, and the average bitrate is computed once, from
 * the byte span between the start and end data positions and the duration.
 */
package unnamed;

public final class FixedSeekMap implements PositionSeeker {
    public final int bitrate;
    public final long dataEndPosition;
    public final long durationUs;
    public final long[] timesUs;
    public final long[] positions;

    public FixedSeekMap(long[] timesUs, long[] positions, long durationUs, long dataStartPosition, long dataEndPosition) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        this.bitrate = MediaMath.averageBitrate(dataEndPosition - dataStartPosition, durationUs);
    }

    @Override
    public final long getTimeUs(final long position) {
        // Returns the time paired with the position entry that floorIndex selects for the given
        // byte position.
        return this.timesUs[ArraySearch.floorIndex(this.positions, position, true)];
    }

    @Override
    public final long getDataEndPosition() {
        return this.dataEndPosition;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPositionPair getSeekPoints(final long timeUs) {
        final int index = ArraySearch.floorIndex(this.timesUs, timeUs, true);
        final long pointTimeUs = this.timesUs[index];
        final SeekPosition first = new SeekPosition(pointTimeUs, this.positions[index]);
        // Returns two points only when the chosen point lies before the target and another point
        // follows it. For example, if floorIndex picks index 1 of times {0, 1000, 2000} for target
        // 1500, the pair is (1000, 2000). An exact hit, or the last index, gives the same point
        // twice.
        if (pointTimeUs < timeUs && index != this.timesUs.length - 1) {
            final SeekPosition second = new SeekPosition(this.timesUs[index + 1], this.positions[index + 1]);
            return new SeekPositionPair(first, second);
        }
        return new SeekPositionPair(first, first);
    }

    @Override
    public final int getAverageBitrate() {
        return this.bitrate;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
