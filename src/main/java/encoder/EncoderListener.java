/*
 * Told when encoding stops or fails.
 */
package encoder;

public interface EncoderListener {
    void onEncodeStop();

    void onEncodeError(EncodeFailure failure);
}
