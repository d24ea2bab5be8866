/*
 * Single-method interface that maps one untyped value to another.
 */
package functions;

public interface LongMapper {
    Object map(Object v);
}
