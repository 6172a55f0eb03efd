/*
 * An empty class; MediaPeriod.selectTracks receives an array of them.
 */
package unnamed;

public final class TrackSelectionEntry {
}
