package payload;

/** A batch of logged events sent to the backend. */
public class Payload {
    public String source;
    public Long eventCount;
}
