/*
 * Empty base type; Failure extends it with a cause.
 */
package results;

public class Outcome {
}
