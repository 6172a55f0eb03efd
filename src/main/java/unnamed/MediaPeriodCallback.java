/*
 * Adds a prepared notification to the continue-loading callback it extends.
 */
package unnamed;

public interface MediaPeriodCallback extends BufferingLoaderCallback {
    void onPrepared(MediaPeriod mediaPeriod);
}
