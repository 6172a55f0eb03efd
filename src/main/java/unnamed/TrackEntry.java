/*
 * Holds one track's SampleTable in a final field set at construction.
 */
package unnamed;

public final class TrackEntry {
    public final SampleTable sampleTable;

    public TrackEntry(SampleTable sampleTable) {
        this.sampleTable = sampleTable;
    }
}
