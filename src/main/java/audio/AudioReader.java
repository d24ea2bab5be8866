/*
 * A source of audio bytes, read into a buffer the caller supplies.
 */
package audio;

import java.nio.ByteBuffer;

public interface AudioReader {
    // Writes audio at buf's position without moving it.
    ReadResult read(ByteBuffer buf);
}
