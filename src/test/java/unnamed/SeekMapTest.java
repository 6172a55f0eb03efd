/*
 * Exercises seek-point lookup over a fixed time/position table and over per-track sample tables.
 * Each query returns a pair of points that bracket the requested time. In the multi-track map, the
 * primary track's sync samples choose the times, and every track can lower the byte position. The
 * small tables make each expected point traceable by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public final class SeekMapTest {
    private static void assertPoints(SeekPositionPair pair, long firstTimeUs, long firstPosition, long secondTimeUs, long secondPosition) {
        assertEquals(firstTimeUs, pair.first.timeUs);
        assertEquals(firstPosition, pair.first.position);
        assertEquals(secondTimeUs, pair.second.timeUs);
        assertEquals(secondPosition, pair.second.position);
    }

    private static TrackEntry video(boolean... sync) {
        return new TrackEntry(new SampleTable(new long[]{10, 20, 30, 40}, new long[]{0, 500000, 1000000, 1500000}, sync));
    }

    private static final TrackEntry AUDIO = new TrackEntry(new SampleTable(new long[]{5, 25, 35}, new long[]{0, 600000, 1200000}, new boolean[]{true, true, true}));

    @Test
    public void fixedSeekMapAnswersSeeksOverItsTable() {
        FixedSeekMap map = new FixedSeekMap(new long[]{0, 1000000, 2000000}, new long[]{100, 5000, 9000}, 3000000, 100, 10000);
        // 500000 falls between entries, so the bracketing points are 0/100 and 1000000/5000. An
        // exact hit or a time past the last entry returns one point twice.
        assertPoints(map.getSeekPoints(500000), 0, 100, 1000000, 5000);
        assertPoints(map.getSeekPoints(1000000), 1000000, 5000, 1000000, 5000);
        assertPoints(map.getSeekPoints(2500000), 2000000, 9000, 2000000, 9000);
        assertEquals(1000000, map.getTimeUs(6000));
        // Position 6000 maps to the entry at or below it (5000 → 1000000), and 50, below every
        // entry, maps to the first time.
        assertEquals(0, map.getTimeUs(50));
        // 26400 equals (10000 - 100) * 8 * 1000000 / 3000000.
        assertEquals(26400, map.getAverageBitrate());
    }

    @Test
    public void multiTrackSeekMapLowersOffsetsToEveryTrack() {
        TrackEntry[] tracks = {video(true, false, true, false), AUDIO};
        // Video sync points around 700000 are 0/10 and 1000000/30. Audio at those times sits at
        // positions 5 and 25, and the smaller offset wins, giving 5 and 25.
        assertPoints(new MultiTrackSeekMap(2000000, tracks, 0).getSeekPoints(700000), 0, 5, 1000000, 25);
        // With -1 as the last argument, both points are the requested time itself at position 10.
        assertPoints(new MultiTrackSeekMap(2000000, tracks, -1).getSeekPoints(700000), 700000, 10, 700000, 10);
    }

    @Test
    public void primaryTrackSyncSamplesDecideTheTime() {
        MultiTrackSeekMap noSync = new MultiTrackSeekMap(2000000, new TrackEntry[]{video(false, false, false, false), AUDIO}, 0);
        SeekPositionPair start = noSync.getSeekPoints(700000);
        // With no sync sample in the primary track, both points are the shared START instance.
        assertSame(SeekPosition.START, start.first);
        assertSame(SeekPosition.START, start.second);
        MultiTrackSeekMap lateSync = new MultiTrackSeekMap(2000000, new TrackEntry[]{video(false, false, true, false)}, 0);
        // The only sync sample, 1000000/30, comes after 200000, so it is returned for both points.
        assertPoints(lateSync.getSeekPoints(200000), 1000000, 30, 1000000, 30);
    }
}
