/*
 * An empty configuration type with no fields or behavior.
 */
package recorder;

public class RecorderConfig {
}
