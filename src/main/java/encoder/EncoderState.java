/*
 * Encoder lifecycle states, including pending and error states.
 */
package encoder;

public enum EncoderState {
    CONFIGURED,
    STARTED,
    PAUSED,
    STOPPING,
    PENDING_START,
    PENDING_START_PAUSED,
    PENDING_RELEASE,
    ERROR,
    RELEASED
}
