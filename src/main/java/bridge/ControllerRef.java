/*
 * A mutable holder for one untyped controller reference.
 */
package bridge;

public class ControllerRef {
    public Object controller;
}
