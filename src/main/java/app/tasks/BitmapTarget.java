/*
 * Holds an untyped handler reference that is set and read from outside.
 */
package app.tasks;

public class BitmapTarget {
    public Object handler;
}
