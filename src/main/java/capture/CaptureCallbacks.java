/*
 * Holds the consumer that capture errors are handed to.
 */
package capture;

import java.util.function.Consumer;

public class CaptureCallbacks {
    public Consumer errorConsumer;
}
