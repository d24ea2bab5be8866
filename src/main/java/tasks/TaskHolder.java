/*
 * An empty holder type with no fields or behavior.
 */
package tasks;

public class TaskHolder {
}
