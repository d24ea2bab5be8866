/*
 * Gathers audio spec fields as nullable values and builds an AudioSpec, failing with the names of
 * every field left unset.
 */
package tasks;

/** Builds an audio spec; as a capture tracker, payload holds its CaptureCallbacks. */
public class SpecBuilder {
    public Integer source, captureSampleRate, encodeSampleRate, channelCount;
    public Object payload;

    public record AudioSpec(int source, int format, int captureSampleRate, int encodeSampleRate, int channelCount) {
    }

    private static String missing(String name, Object v) {
        // Null and -1 both count as missing, so a channel count of -1 is rejected like an unset
        // one.
        return v == null || Integer.valueOf(-1).equals(v) ? " " + name : "";
    }

    public Object build() {
        // All gaps are listed, e.g. unset source and payload give "Missing required properties:
        // source format".
        String m = missing("source", source) + missing("format", payload) + missing("captureSampleRate", captureSampleRate)
                + missing("encodeSampleRate", encodeSampleRate) + missing("channelCount", channelCount);
        if (!m.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + m);
        }
        // payload fills the format slot and must be an Integer here.
        return new AudioSpec(source, (Integer) payload, captureSampleRate, encodeSampleRate, channelCount);
    }
}
