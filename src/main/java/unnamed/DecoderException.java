/*
 * Wraps a codec IllegalStateException as a decoder error. The message names the codec, or reads
 * "null" when no descriptor is given, and the codec error code is kept when there is one.
 */
package unnamed;

import android.media.MediaCodec;

public class DecoderException extends MediaDecoderError {
    public final int errorCode;

    public DecoderException(final IllegalStateException cause, final CodecDescriptor codecInfo) {
        super("Decoder failed: " + (codecInfo == null ? null : codecInfo.name), cause);
        final boolean isCodecException = cause instanceof MediaCodec.CodecException;
        if (isCodecException) {
            ((MediaCodec.CodecException) cause).getDiagnosticInfo();
        }
        // Only a MediaCodec.CodecException carries an error code, so any other
        // IllegalStateException leaves errorCode at 0.
        this.errorCode = isCodecException ? ((MediaCodec.CodecException) cause).getErrorCode() : 0;
    }
}
