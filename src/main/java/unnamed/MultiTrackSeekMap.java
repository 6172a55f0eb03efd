/*
 * Finds seek points that are valid for every track. The primary track's sync samples choose one or
 * two seek times; every other track then lowers each byte offset to the offset of its own sync
 * sample at that time, so reading from there reaches data for all tracks. With no primary track
 * (index -1), the requested time is used as it is. With no tracks at all, both points are the
 * stream start.
 */
package unnamed;

public final class MultiTrackSeekMap implements SeekPointIndex {
    public final long durationUs;
    public final TrackEntry[] tracks;
    public final int primaryTrackIndex;

    public MultiTrackSeekMap(final long durationUs, final TrackEntry[] tracks, final int primaryTrackIndex) {
        this.durationUs = durationUs;
        this.tracks = tracks;
        this.primaryTrackIndex = primaryTrackIndex;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    // -9223372036854775807L marks an unset time, -1L an unset offset.
    @Override
    public final SeekPositionPair getSeekPoints(final long timeUs) {
        final TrackEntry[] tracks = this.tracks;
        final SeekPosition start = SeekPosition.START;
        if (tracks.length == 0) {
            return new SeekPositionPair(start, start);
        }
        final int primaryTrackIndex = this.primaryTrackIndex;
        long firstTimeUs;
        long firstOffset;
        long secondTimeUs;
        long secondOffset;
        if (primaryTrackIndex != -1) {
            final SampleTable table = tracks[primaryTrackIndex].sampleTable;
            // Takes the index from earlierSyncSampleIndex, and falls back to laterSyncSampleIndex
            // only when that returns -1.
            int sampleIndex = table.earlierSyncSampleIndex(timeUs);
            if (sampleIndex == -1) {
                sampleIndex = table.laterSyncSampleIndex(timeUs);
            }
            final long[] offsets = table.offsets;
            final long[] timestampsUs = table.timestampsUs;
            // If neither lookup finds a sync sample, both points are the stream start.
            if (sampleIndex == -1) {
                return new SeekPositionPair(start, start);
            }
            firstTimeUs = timestampsUs[sampleIndex];
            firstOffset = offsets[sampleIndex];
            // A second point is added only when the first lies before the target, is not the last
            // sample, and the later lookup gives a different index. For example, sync samples at 0
            // and 2000 with a target of 1500 give 0 and 2000.
            if (firstTimeUs < timeUs && sampleIndex < table.sampleCount - 1) {
                final int secondIndex = table.laterSyncSampleIndex(timeUs);
                if (secondIndex != -1 && secondIndex != sampleIndex) {
                    secondTimeUs = timestampsUs[secondIndex];
                    secondOffset = offsets[secondIndex];
                }
                else {
                    secondOffset = -1L;
                    secondTimeUs = -9223372036854775807L;
                }
            }
            else {
                secondOffset = -1L;
                secondTimeUs = -9223372036854775807L;
            }
        }
        else {
            // Starting at Long.MAX_VALUE lets the first track's Math.min replace this offset
            // outright.
            firstOffset = Long.MAX_VALUE;
            firstTimeUs = timeUs;
            secondOffset = -1L;
            secondTimeUs = -9223372036854775807L;
        }
        for (int i = 0; i < tracks.length; ++i) {
            if (i != primaryTrackIndex) {
                final SampleTable table = tracks[i].sampleTable;
                final long[] offsets = table.offsets;
                int firstIndex = table.earlierSyncSampleIndex(firstTimeUs);
                if (firstIndex == -1) {
                    firstIndex = table.laterSyncSampleIndex(firstTimeUs);
                }
                if (firstIndex != -1) {
                    // For example, a primary sync sample at offset 5000 and another track's sync
                    // sample at offset 4200 lower the first offset to 4200.
                    firstOffset = Math.min(offsets[firstIndex], firstOffset);
                }
                // Other tracks refine the second offset only when a second time was chosen.
                if (secondTimeUs != -9223372036854775807L) {
                    int secondIndex = table.earlierSyncSampleIndex(secondTimeUs);
                    if (secondIndex == -1) {
                        secondIndex = table.laterSyncSampleIndex(secondTimeUs);
                    }
                    if (secondIndex != -1) {
                        secondOffset = Math.min(offsets[secondIndex], secondOffset);
                    }
                }
            }
        }
        final SeekPosition first = new SeekPosition(firstTimeUs, firstOffset);
        // Without a second time, the single point fills both slots of the pair.
        if (secondTimeUs == -9223372036854775807L) {
            return new SeekPositionPair(first, first);
        }
        final SeekPosition second = new SeekPosition(secondTimeUs, secondOffset);
        return new SeekPositionPair(first, second);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
