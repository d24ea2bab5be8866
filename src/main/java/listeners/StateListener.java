/*
 * Empty interface with no methods, used only as a type.
 */
package listeners;

public interface StateListener {
}
