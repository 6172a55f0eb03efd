/*
 * Immutable key made of a block position, a length, crypto info flags and a key byte array.
 * Equality compares the key bytes by content through Arrays.equals, so two instances holding
 * distinct arrays with the same bytes are equal.
 */
package unnamed;

import java.util.Arrays;

public final class ByteBlockKey {
    public final int length;
    public final byte[] key;
    public final int position;
    public final int cryptoInfoFlags;

    public ByteBlockKey(int position, int length, int cryptoInfoFlags, byte[] key) {
        this.position = position;
        this.key = key;
        this.length = length;
        this.cryptoInfoFlags = cryptoInfoFlags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj == null || ByteBlockKey.class != obj.getClass())) {
            ByteBlockKey byteKey = (ByteBlockKey) obj;
            if (this.position != byteKey.position || this.length != byteKey.length || this.cryptoInfoFlags != byteKey.cryptoInfoFlags || !Arrays.equals(this.key, byteKey.key)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The same four fields as equals are folded with multiplier 31, so equal keys always hash
        // alike.
        return (((((this.position * 31) + Arrays.hashCode(this.key)) * 31) + this.length) * 31) + this.cryptoInfoFlags;
    }
}
