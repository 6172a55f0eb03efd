/*
 * Checks that MaskingMediaPeriod holds prepare and discardBuffer until createPeriod supplies a
 * real period, then replays them. The replay passes the override start position in place of the
 * caller's. It also checks that the override reaches the first selectTracks call only. Every
 * source, period and callback is a dynamic proxy that writes into one shared call log, so the
 * assertions compare the exact order of calls across all three.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public final class MaskingMediaPeriodTest {
    /**
     * One log shared by every recorder proxy, so a single list shows how calls to source, period
     * and callback interleave.
     */
    private final List<String> calls = new ArrayList<>();
    private final PeriodId id = new PeriodId();
    private final Allocator allocator = new Allocator();

    // Records each call as "name args" and answers with the given value (0 for longs).
    private <T> T recorder(Class<T> type, String prefix, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            this.calls.add(prefix + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            // Primitive return types get 0L or false, because a proxy handler that returns null
            // for a primitive would fail on unboxing. Every other method returns the fixed answer.
            return method.getReturnType() == long.class ? 0L : method.getReturnType() == boolean.class ? false : answer;
        }));
    }

    private MaskingMediaPeriod masking(MediaPeriod period) {
        MaskingMediaPeriod masking = new MaskingMediaPeriod(this.id, this.allocator, 0);
        masking.preparePositionOverrideUs = 5000000;
        // The source recorder returns the given period for every object-returning call, so
        // masking.createPeriod ends up wrapping that period recorder.
        masking.mediaSource = recorder(MediaSource.class, "source.", period);
        return masking;
    }

    @Test
    public void earlierPrepareAndDiscardAreReplayedOnCreatePeriod() {
        MediaPeriod period = recorder(MediaPeriod.class, "period.", null);
        MaskingMediaPeriod masking = masking(period);
        MediaPeriodCallback callback = recorder(MediaPeriodCallback.class, "callback.", null);
        masking.prepare(callback, 0);
        masking.discardBuffer();
        // Before a period exists, prepare and discardBuffer reach no proxy at all; they are only
        // held.
        assertEquals(List.of(), this.calls);
        masking.createPeriod(this.id);
        masking.onPrepared(period);
        masking.onContinueLoadingRequested(period);
        // Replay order is discardBuffer, then prepare. Prepare uses the 5000000 override rather
        // than the 0 that was passed to prepare, and the callbacks receive the masking period, not
        // the inner one.
        assertEquals(List.of("source.createPeriod [" + this.id + ", " + this.allocator + ", 5000000]", "period.discardBuffer",
                "period.prepare [" + masking + ", 5000000]", "callback.onPrepared [" + masking + "]",
                "callback.onContinueLoadingRequested [" + masking + "]"), this.calls);
        this.calls.clear();
        masking.selectTracks(null, null, null, null, 0);
        masking.selectTracks(null, null, null, null, 0);
        // The first selectTracks at the original position 0 is rewritten to 5000000; the second
        // passes 0 through, so the override is used once.
        assertEquals(List.of("period.selectTracks [null, null, null, null, 5000000]", "period.selectTracks [null, null, null, null, 0]"), this.calls);
    }

    @Test
    public void withoutPeriodLoadingIsFalseAndSourceErrorsSurface() {
        MediaPeriod period = recorder(MediaPeriod.class, "period.", null);
        MaskingMediaPeriod masking = masking(period);
        assertFalse(masking.continueLoading(new LoadRequestInfo()));
        assertFalse(masking.isLoading());
        masking.maybeThrowPrepareError();
        masking.createPeriod(this.id);
        masking.maybeThrowPrepareError();
        assertEquals("source.maybeThrowSourceInfoRefreshError", this.calls.get(0));
        // Index 1 holds source.createPeriod. Once a period exists, the prepare error comes from
        // the period instead of the source.
        assertEquals("period.maybeThrowPrepareError", this.calls.get(2));
    }

    @Test
    public void overrideAppliesOnlyToTheOriginalPositionAndOnce() {
        MaskingMediaPeriod masking = masking(recorder(MediaPeriod.class, "period.", null));
        masking.createPeriod(this.id);
        masking.prepare(recorder(MediaPeriodCallback.class, "callback.", null), 0);
        // 2000000 differs from the original position 0, so the override is dropped and the
        // caller's position goes through unchanged.
        masking.selectTracks(null, null, null, null, 2000000);
        masking.selectTracks(null, null, null, null, 0);
        assertEquals(List.of("period.prepare [" + masking + ", 5000000]", "period.selectTracks [null, null, null, null, 2000000]",
                "period.selectTracks [null, null, null, null, 0]"), this.calls.subList(1, 4));
    }
}
