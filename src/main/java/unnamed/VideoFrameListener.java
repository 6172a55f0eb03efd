/*
 * Callback taking a video frame's presentation and release times and its formats.
 */
package unnamed;

import android.media.MediaFormat;

public interface VideoFrameListener {
    void onVideoFrame(long presentationTime, long releaseTime, TrackFormat format, MediaFormat mediaFormat);
}
