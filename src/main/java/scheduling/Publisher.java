/*
 * Supplies an object on each call to get.
 */
package scheduling;

public interface Publisher {
    Object get();
}
