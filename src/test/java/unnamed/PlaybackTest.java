/*
 * Covers two playback pieces. A queued load-error notification must deliver its stored arguments
 * to whatever listener the source list holds when it runs, not the one present at construction.
 * DecoderException must build its message from the codec name and copy the error code out of a
 * MediaCodec.CodecException cause.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.MediaCodec;
import android.util.Pair;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public final class PlaybackTest {
    private static MediaCodec.CodecException codecException(int errorCode) throws Exception {
        // CodecException has no public constructor, so the test reaches the (int, int, String) one
        // by reflection.
        Constructor<MediaCodec.CodecException> constructor = MediaCodec.CodecException.class.getDeclaredConstructor(int.class, int.class, String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(errorCode, 0, "failed");
    }

    @Test
    public void loadErrorReachesTheListenerCurrentAtRunTime() {
        List<Object> received = new ArrayList<>();
        SourceList sourceList = new SourceList((windowIndex, periodId, loadInfo, loadData, error, wasCanceled) -> received.add("old"));
        PeriodId periodId = new PeriodId();
        LoadInfo loadInfo = new LoadInfo();
        LoadData loadData = new LoadData();
        IOException error = new IOException("lost");
        LoadErrorNotifier notifier = new LoadErrorNotifier(new PeriodEventForwarder(sourceList), new Pair<>(3, periodId), loadInfo, loadData, error, true);
        // The listener is swapped after the notifier is built. Receiving only the new listener's
        // values shows that the forwarder reads sourceList.eventListener at run time.
        sourceList.eventListener = (windowIndex, id, info, data, failure, wasCanceled) -> received.addAll(Arrays.asList(windowIndex, id, info, data, failure, wasCanceled));
        notifier.run();
        assertEquals(Arrays.asList(3, periodId, loadInfo, loadData, error, true), received);
    }

    @Test
    public void decoderExceptionNamesTheCodecAndKeepsItsErrorCode() throws Exception {
        MediaCodec.CodecException codecException = codecException(0x1101);
        DecoderException exception = new DecoderException(codecException, new CodecDescriptor("c2.android.avc.decoder"));
        assertEquals("Decoder failed: c2.android.avc.decoder", exception.getMessage());
        // 0x1101 and 4353 are the same value; the code is copied unchanged from the codec cause.
        assertEquals(4353, exception.errorCode);
        assertSame(codecException, exception.getCause());
        // A cause that is not a CodecException leaves the code at 0. A null descriptor still
        // yields a message, with the text "null" as the name.
        assertEquals(0, new DecoderException(new IllegalStateException(), new CodecDescriptor("x")).errorCode);
        assertEquals("Decoder failed: null", new DecoderException(new IllegalStateException(), null).getMessage());
    }
}
