package encoder;

/** An input buffer request still in flight. */
public class PendingBuffer {
}
