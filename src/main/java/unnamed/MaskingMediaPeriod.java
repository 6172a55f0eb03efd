/*
 * Stands in for a media period before the real one can be created from mediaSource. prepare and
 * discardBuffer requests that arrive early are recorded, together with the prepare position or its
 * override, and createPeriod replays them onto the new period. Once created, most calls forward
 * straight to it, and its callbacks are relayed with this wrapper as source. mediaSource must be
 * set before createPeriod. Only continueLoading, isLoading, discardBuffer, prepare and
 * maybeThrowPrepareError tolerate a missing period, so the other calls must wait until
 * createPeriod has run.
 */
package unnamed;

public final class MaskingMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final PeriodId id;
    public MediaPeriodCallback callback;
    public final Allocator allocator;
    public final long preparePositionUs;
    public MediaSource mediaSource;
    public MediaPeriod mediaPeriod;
    public boolean bufferDiscarded;
    // -9223372036854775807L marks an unset position.
    public long preparePositionOverrideUs = -9223372036854775807L;

    public MaskingMediaPeriod(PeriodId id, Allocator allocator, long preparePositionUs) {
        this.id = id;
        this.allocator = allocator;
        this.preparePositionUs = preparePositionUs;
    }

    public final void createPeriod(PeriodId id) {
        // A set override takes precedence over the constructor's position.
        long preparePositionUs = this.preparePositionOverrideUs != -9223372036854775807L ? this.preparePositionOverrideUs : this.preparePositionUs;
        this.mediaPeriod = this.mediaSource.createPeriod(id, this.allocator, preparePositionUs);
        // Replays a discard request that arrived before the period existed.
        if (this.bufferDiscarded) {
            this.mediaPeriod.discardBuffer();
        }
        // A non-null callback means prepare already ran, so the deferred preparation happens now,
        // with this wrapper as the inner period's callback.
        if (this.callback != null) {
            this.mediaPeriod.prepare(this, preparePositionUs);
        }
    }

    @Override
    public final void onContinueLoadingRequested(BufferingLoader source) {
        // The callback is already set here, because the inner period only receives this wrapper as
        // its callback after prepare has stored it.
        this.callback.onContinueLoadingRequested(this);
    }

    @Override
    public final long seekToUs(long positionUs, SeekSettings seekParameters) {
        return this.mediaPeriod.seekToUs(positionUs, seekParameters);
    }

    @Override
    public final boolean continueLoading(LoadRequestInfo loadingInfo) {
        BufferingLoader mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public final long getBufferedPositionUs() {
        return this.mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public final void prepare(MediaPeriodCallback callback, long positionUs) {
        this.callback = callback;
        // Without a period yet, preparation waits for createPeriod, which checks the stored
        // callback.
        if (this.mediaPeriod != null) {
            this.mediaPeriod.prepare(this, this.preparePositionOverrideUs == -9223372036854775807L ? this.preparePositionUs : this.preparePositionOverrideUs);
        }
    }

    @Override
    public final TrackGroupSet getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public final void discardBuffer() {
        this.bufferDiscarded = true;
        if (this.mediaPeriod != null) {
            this.mediaPeriod.discardBuffer();
        }
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public final void maybeThrowPrepareError() {
        if (this.mediaPeriod != null) {
            this.mediaPeriod.maybeThrowPrepareError();
        } else if (this.mediaSource != null) {
            this.mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public final long readDiscontinuityUs() {
        return this.mediaPeriod.readDiscontinuityUs();
    }

    @Override
    public final long selectTracks(TrackSelectionEntry[] selections, boolean[] mayRetainStreamFlags, SampleStreamHandle[] streams, boolean[] streamResetFlags, long positionUs) {
        // The override applies only when the caller still asks for the original prepare position.
        // With prepare position 0 and override 5000000, position 0 becomes 5000000, while position
        // 2000000 passes unchanged.
        long adjustedPositionUs = (this.preparePositionOverrideUs == -9223372036854775807L || positionUs != this.preparePositionUs) ? positionUs : this.preparePositionOverrideUs;
        // Clearing it makes the override one-shot for track selection and later createPeriod
        // calls.
        this.preparePositionOverrideUs = -9223372036854775807L;
        return this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, adjustedPositionUs);
    }

    @Override
    public final long getNextLoadPositionUs() {
        return this.mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public final void updateBufferUs(long positionUs) {
        this.mediaPeriod.updateBufferUs(positionUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        return this.mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public final boolean isLoading() {
        BufferingLoader mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        // The wrapper, not the inner period, is reported as prepared.
        this.callback.onPrepared(this);
    }
}
