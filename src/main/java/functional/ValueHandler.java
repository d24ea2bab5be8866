/*
 * Single-method interface that maps one untyped input to an untyped result.
 */
package functional;

public interface ValueHandler {
    Object transform(Object input);
}
