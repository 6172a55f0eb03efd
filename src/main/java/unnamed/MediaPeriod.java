/*
 * Extends BufferingLoader with preparation, track groups, track selection, seeking with or without
 * SeekSettings, buffer discarding and discontinuity reads; prepare receives the
 * MediaPeriodCallback that defines onPrepared.
 */
package unnamed;

public interface MediaPeriod extends BufferingLoader {
    long seekToUs(long positionUs, SeekSettings seekParameters);

    long seekToUs(long positionUs);

    void prepare(MediaPeriodCallback callback, long positionUs);

    TrackGroupSet getTrackGroups();

    void discardBuffer();

    void maybeThrowPrepareError();

    long readDiscontinuityUs();

    long selectTracks(TrackSelectionEntry[] selections, boolean[] mayRetainStreamFlags, SampleStreamHandle[] streams, boolean[] streamResetFlags, long positionUs);

    void updateBufferUs(long positionUs);
}
