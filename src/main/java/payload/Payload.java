package payload;

/** A batch of logged events sent to the backend. */
public class Payload {
}
