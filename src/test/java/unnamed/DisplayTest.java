/*
 * Checks LiveRenderState validation, orientation resolution and equality, and equality of
 * ByteBlockKey.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public final class DisplayTest {
    /**
     * Fixes y at -0.5, scale at 5, the other two crop arguments at 0 and 1, and the last argument
     * at null, so only the remaining values vary.
     */
    private static LiveRenderState state(float x, int rotation, boolean mirror, float cropLeft, float cropRight) {
        return new LiveRenderState(x, -0.5f, 5f, rotation, mirror, cropLeft, 0f, cropRight, 1f, null);
    }

    private static void assertRefused(String message, LiveRenderState state) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, state::validated).getMessage());
    }

    /**
     * x of 2 clamps to 1, scale 5 to 3, and rotation -90 becomes 270; with the last argument true,
     * scale 0.1 rises to 0.5. A NaN, a left crop past the right one and a rotation of 45 are
     * refused.
     */
    @Test
    public void validatedClampsOrRefusesTheTransform() {
        LiveRenderState valid = state(2f, -90, true, 0f, 1f).validated();
        assertEquals(1f, valid.x, 0f);
        assertEquals(-0.5f, valid.y, 0f);
        assertEquals(3f, valid.scale, 0f);
        assertEquals(270, valid.rotation);
        assertEquals(0.5f, new LiveRenderState(0f, 0f, 0.1f, 0, false, 0f, 0f, 1f, 1f, true).validated().scale, 0f);
        assertRefused("Transform values must be finite", state(Float.NaN, 0, false, 0f, 1f));
        assertRefused("Crop must have positive normalized bounds", state(0f, 0, false, 0.6f, 0.4f));
        assertRefused("Rotation must be a multiple of 90", state(0f, 45, false, 0f, 1f));
    }

    /**
     * With the state's rotation at 180 and the other inputs fixed, a true second argument yields 0
     * and true, while false yields 180 and false.
     */
    @Test
    public void resolveOrientationCombinesRotationsAndMirrors() {
        LiveRenderState state = state(0f, 180, false, 0f, 1f);
        ValuePair flipped = state.resolveOrientation(270, true, true, 90);
        assertEquals(0, flipped.first);
        assertEquals(true, flipped.second);
        ValuePair plain = state.resolveOrientation(270, false, true, 90);
        assertEquals(180, plain.first);
        assertEquals(false, plain.second);
    }

    /**
     * The mirror flag and the last argument, null against true, both take part in equality.
     */
    @Test
    public void equalStatesHashAlike() {
        assertEquals(state(0.2f, 90, true, 0f, 1f), state(0.2f, 90, true, 0f, 1f));
        assertEquals(state(0.2f, 90, true, 0f, 1f).hashCode(), state(0.2f, 90, true, 0f, 1f).hashCode());
        assertNotEquals(state(0.2f, 90, true, 0f, 1f), state(0.2f, 90, false, 0f, 1f));
        assertNotEquals(state(0.2f, 90, true, 0f, 1f), new LiveRenderState(0.2f, -0.5f, 5f, 90, true, 0f, 0f, 1f, 1f, true));
    }

    /**
     * Separate byte arrays with equal contents give equal keys and hashes; the third argument and
     * the bytes both count.
     */
    @Test
    public void byteBlockKeysCompareKeyBytesByContent() {
        ByteBlockKey key = new ByteBlockKey(0, 16, 1, new byte[]{1, 2});
        ByteBlockKey same = new ByteBlockKey(0, 16, 1, new byte[]{1, 2});
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, new ByteBlockKey(0, 16, 2, new byte[]{1, 2}));
        assertNotEquals(key, new ByteBlockKey(0, 16, 1, new byte[]{1, 3}));
    }
}
