/*
 * Arithmetic helper for media byte counts and durations.
 */
package unnamed;

public final class MediaMath {
    // Bits per second of byteCount bytes played over durationUs microseconds.
    public static int averageBitrate(long byteCount, long durationUs) {
        // For 1000 bytes over 2000000 us: 8000000000 / 2000000 = 4000; a zero duration throws
        // ArithmeticException.
        return (int) (byteCount * 8L * 1000000L / durationUs);
    }
}
