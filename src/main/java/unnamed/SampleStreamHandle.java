/*
 * An empty class; MediaPeriod.selectTracks receives an array of them as streams.
 */
package unnamed;

public final class SampleStreamHandle {
}
