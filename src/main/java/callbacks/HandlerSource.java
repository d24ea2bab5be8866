/*
 * Holds a mutable Android Handler for ExecutorAdapter.wrap to read.
 */
package callbacks;

import android.os.Handler;

public class HandlerSource {
    public Handler handler;
}
