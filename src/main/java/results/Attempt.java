/*
 * An empty marker type that carries no state.
 */
package results;

public class Attempt {
}
