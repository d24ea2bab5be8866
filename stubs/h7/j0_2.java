// Stand-in for an outside library's close that keeps the first failure.
package h7;

import java.io.Closeable;
import java.io.IOException;

public class j0_2 {
    /** Closes c; with a cause, a failure to close is added to it as suppressed instead of thrown. */
    public static void a(Closeable c, Throwable cause) throws IOException {
        if (cause == null) {
            c.close();
            return;
        }
        try {
            c.close();
        } catch (Throwable e) {
            cause.addSuppressed(e);
        }
    }
}
