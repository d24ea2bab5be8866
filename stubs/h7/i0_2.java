// Stand-in for an outside library's stream copy.
package h7;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class i0_2 {
    /** Copies every byte of in to out; returns the count. */
    public static long a(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }
}
