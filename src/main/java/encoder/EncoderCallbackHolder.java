/*
 * Holds the encoder engine that callbacks act on.
 */
package encoder;

public class EncoderCallbackHolder {
    public EncoderEngine engine;
}
