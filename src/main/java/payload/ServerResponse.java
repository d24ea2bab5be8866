/*
 * Reads the wait before the next request out of a server's JSON reply object.
 */
package payload;

import android.util.JsonReader;
import java.io.BufferedReader;
import java.io.IOException;

public class ServerResponse {
    public final long nextRequestWaitMillis;

    public ServerResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /** Reads one JSON object; nextRequestWaitMillis may be a number or a numeric string. */
    public static ServerResponse parse(BufferedReader r) throws IOException {
        JsonReader reader = new JsonReader(r);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Fields are scanned in order and parsing returns at the first match; other fields
                // are skipped, nested values included.
                if (reader.nextName().equals("nextRequestWaitMillis")) {
                    // nextString also reads a JSON number as text, so 3600000 and "3600000" both
                    // give 3600000; a non-numeric string throws NumberFormatException.
                    return new ServerResponse(Long.parseLong(reader.nextString()));
                }
                reader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes r, on both the return path and the throw path.
            reader.close();
        }
    }
}
