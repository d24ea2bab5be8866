/*
 * An empty value type with no fields or methods.
 */
package state;

public class StateValue {
}
