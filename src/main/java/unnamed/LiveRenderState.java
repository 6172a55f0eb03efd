/*
 * Immutable transform for a rendered view: an offset, a scale, a quarter-turn rotation, a mirror
 * flag, a normalized crop rectangle and an optional fit flag. validated() checks the fields and
 * produces a clamped, normalized copy. resolveOrientation relies on that copy's rotation when it
 * combines this transform with caller defaults and a source rotation.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class LiveRenderState {
    public final float x;
    public final int rotation;
    public final float y;

    public final float scale;
    public final float cropLeft;

    public final float cropTop;

    public final float cropBottom;
    public final float cropRight;
    public final Boolean fit;
    public final boolean mirror;

    public LiveRenderState(float x, float y, float scale, int rotation, boolean mirror, float cropLeft, float cropTop, float cropRight, float cropBottom, Boolean fit) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
        this.mirror = mirror;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
        this.fit = fit;
    }

    /**
     * Mirroring is the XOR of the default and own flag. The rotations are summed, and 180 is added
     * when mirrored with mirrorFlip set. For example, default 90, own -90 (validated to 270) and
     * source 180, mirrored with flip, gives ((90+270)%360+180+180)%360 = 0.
     */
    public final ValuePair resolveOrientation(int defaultRotation, boolean defaultMirror, boolean mirrorFlip, int sourceRotation) {
        boolean mirror = defaultMirror ^ this.mirror;
        Integer rotation = ((((defaultRotation + this.validated().rotation) % 360) + sourceRotation) + ((mirror && mirrorFlip) ? 180 : 0)) % 360;
        return new ValuePair(rotation, mirror);
    }

    /**
     * Returns a copy with x and y clamped to [-1, 1], scale to [0.5, 3] and rotation normalized to
     * [0, 360). Any invalid value throws IllegalArgumentException.
     */
    public final LiveRenderState validated() {
        List bounds = ArrayConversions.toList(new Float[]{this.x, this.y, this.scale, this.cropLeft, this.cropTop, this.cropRight, this.cropBottom});
        if (!bounds.isEmpty()) {
            Iterator it = bounds.iterator();
            while (it.hasNext()) {
                // Negating the comparison rejects NaN as well as both infinities, since NaN
                // compares false with everything.
                if (!(Math.abs(((Number) it.next()).floatValue()) <= Float.MAX_VALUE)) {
                    Failures.requireFailed("Transform values must be finite");
                    return null;
                }
            }
        }
        // Each edge must lie in [0, 1], and left < right and top < bottom strictly, so a
        // zero-width crop such as left 0.5, right 0.5 is rejected.
        if (!(0.0f <= this.cropLeft && this.cropLeft <= 1.0f && 0.0f <= this.cropTop && this.cropTop <= 1.0f
                && 0.0f <= this.cropRight && this.cropRight <= 1.0f && 0.0f <= this.cropBottom && this.cropBottom <= 1.0f
                && this.cropLeft < this.cropRight && this.cropTop < this.cropBottom)) {
            Failures.requireFailed("Crop must have positive normalized bounds");
            return null;
        } else if (((this.rotation % 360) + 360) % 360 % 90 == 0) {
            // Only x, y and scale are clamped, so x 1.5 becomes 1 and scale 0.2 becomes 0.5. The
            // crop, mirror and fit values pass through unchanged.
            return new LiveRenderState(RangeUtils.clamp(this.x, -1.0f, 1.0f), RangeUtils.clamp(this.y, -1.0f, 1.0f), RangeUtils.clamp(this.scale, 0.5f, 3.0f), ((this.rotation % 360) + 360) % 360, this.mirror, this.cropLeft, this.cropTop, this.cropRight, this.cropBottom, this.fit);
        } else {
            Failures.requireFailed("Rotation must be a multiple of 90");
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveRenderState)) {
            return false;
        }
        LiveRenderState that = (LiveRenderState) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode below.
        if (Float.compare(this.x, that.x) != 0 || Float.compare(this.y, that.y) != 0 || Float.compare(this.scale, that.scale) != 0 || this.rotation != that.rotation || this.mirror != that.mirror || Float.compare(this.cropLeft, that.cropLeft) != 0 || Float.compare(this.cropTop, that.cropTop) != 0 || Float.compare(this.cropRight, that.cropRight) != 0 || Float.compare(this.cropBottom, that.cropBottom) != 0) {
            return false;
        }
        return Equality.areEqual(this.fit, that.fit);
    }

    @Override
    public final int hashCode() {
        // Fields are folded with multiplier 31 in the same order equals checks them.
        int hashCode = ((((Float.hashCode(this.x) * 31) + Float.hashCode(this.y)) * 31) + Float.hashCode(this.scale)) * 31;
        hashCode = HashCodes.addBoolean(HashCodes.addInt(this.rotation, hashCode, 31), 31, this.mirror);
        hashCode = (((((((hashCode + Float.hashCode(this.cropLeft)) * 31) + Float.hashCode(this.cropTop)) * 31) + Float.hashCode(this.cropRight)) * 31) + Float.hashCode(this.cropBottom)) * 31;
        // A null fit contributes 0.
        return hashCode + (this.fit == null ? 0 : this.fit.hashCode());
    }

    @Override
    public final String toString() {
        return "LiveRenderState(x=" + this.x + ", y=" + this.y + ", scale=" + this.scale + ", rotation=" + this.rotation + ", mirror=" + this.mirror + ", cropLeft=" + this.cropLeft + ", cropTop=" + this.cropTop + ", cropRight=" + this.cropRight + ", cropBottom=" + this.cropBottom + ", fit=" + this.fit + ')';
    }
}
