/*
 * Single-method factory interface; createInstance returns an untyped object.
 */
package factory;

public interface Converter {
    Object createInstance();
}
