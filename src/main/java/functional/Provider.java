/*
 * Supplier-style interface; get returns an untyped value and declares no checked exceptions.
 */
package functional;

public interface Provider {
    Object get();
}
