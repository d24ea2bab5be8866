/*
 * Supplies an object on demand through a single get method.
 */
package providers;

public interface InstanceProvider {
    Object get();
}
