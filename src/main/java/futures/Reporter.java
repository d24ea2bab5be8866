/*
 * Empty interface with no methods; it serves only as a type.
 */
package futures;

public interface Reporter {
}
