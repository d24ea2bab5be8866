/*
 * Produces an untyped value on demand, with no arguments.
 */
package base;

public interface Supplier {
    Object get();
}
