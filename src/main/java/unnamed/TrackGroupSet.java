/*
 * An empty class returned by MediaPeriod.getTrackGroups.
 */
package unnamed;

public final class TrackGroupSet {
}
