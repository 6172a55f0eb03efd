/*
 * Factory for MediaPeriod objects, plus a method that may throw a pending refresh error.
 */
package unnamed;

/**
 * Builds media periods. The caller hands one in through MaskingMediaPeriod's field mediaSource.
 */
public interface MediaSource {
    MediaPeriod createPeriod(PeriodId id, Allocator allocator, long startPositionUs);

    void maybeThrowSourceInfoRefreshError();
}
