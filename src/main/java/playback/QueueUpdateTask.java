/*
 * Mutable holder of a diagnostics.EventCollector in one public field.
 */
package playback;

public class QueueUpdateTask {
    public diagnostics.EventCollector collector;
}
