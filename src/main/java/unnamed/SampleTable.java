/*
 * Sync-sample lookups scan linearly, from the end or from the start, so each one takes time
 * proportional to the sample count.
 */
package unnamed;

/**
 * One track's samples in ascending time order: offsets and timestampsUs are parallel arrays, and
 * syncSamples marks which samples are sync samples.
 */
public final class SampleTable {
    public final long[] offsets;
    public final long[] timestampsUs;
    public final boolean[] syncSamples;
    public final int sampleCount;

    public SampleTable(long[] offsets, long[] timestampsUs, boolean[] syncSamples) {
        this.offsets = offsets;
        this.timestampsUs = timestampsUs;
        this.syncSamples = syncSamples;
        // The count comes from timestampsUs alone; syncSamples must be at least that long, or the
        // scans throw ArrayIndexOutOfBoundsException.
        this.sampleCount = timestampsUs.length;
    }

    // The index of the last sync sample at or before timeUs, or -1.
    public final int earlierSyncSampleIndex(long timeUs) {
        // With timestamps 0, 1000 and 2000 where only samples 0 and 2 are sync, time 1500 gives 0
        // here and 2 from laterSyncSampleIndex; a time equal to a sync sample's timestamp gives
        // that sample from both.
        for (int i = this.sampleCount - 1; i >= 0; i--) {
            if (this.timestampsUs[i] <= timeUs && this.syncSamples[i]) {
                return i;
            }
        }
        return -1;
    }

    // The index of the first sync sample at or after timeUs, or -1.
    public final int laterSyncSampleIndex(long timeUs) {
        for (int i = 0; i < this.sampleCount; i++) {
            if (this.timestampsUs[i] >= timeUs && this.syncSamples[i]) {
                return i;
            }
        }
        return -1;
    }
}
