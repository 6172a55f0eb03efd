/*
 * An empty class passed to one of MediaPeriod's seekToUs overloads.
 */
package unnamed;

public final class SeekSettings {
}
