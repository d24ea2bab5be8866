/*
 * Empty class with no state or behavior of its own.
 */
package processing;

public class OutputSurface {
}
