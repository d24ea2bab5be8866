/*
 * Carries a fixed tag for log output.
 */
package codecs;

/** A tagged logger. */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
