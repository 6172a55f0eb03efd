/*
 * Methods a caller uses to request more loading, read the buffered and next-load positions,
 * re-evaluate the buffer and ask whether loading is under way.
 */
package unnamed;

public interface BufferingLoader {
    boolean continueLoading(LoadRequestInfo loadingInfo);

    long getBufferedPositionUs();

    void reevaluateBuffer(long positionUs);

    long getNextLoadPositionUs();

    boolean isLoading();
}
