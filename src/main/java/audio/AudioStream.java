/*
 * An AudioReader that must also be started before it is read.
 */
package audio;

public interface AudioStream extends AudioReader {
    // Starts capture; throws when capture cannot start.
    void start() throws StartException;
}
