/*
 * The byte count and the timestamp in microseconds of one audio read.
 */
package audio;

public class ReadResult {
    public int count;
    public long timestampMicros;

    public ReadResult(int count, long timestampMicros) {
        this.count = count;
        this.timestampMicros = timestampMicros;
    }
}
