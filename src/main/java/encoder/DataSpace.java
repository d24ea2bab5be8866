/*
 * Data spaces an encoder config can declare.
 */
package encoder;

public enum DataSpace {
    UNSPECIFIED,
    SDR_DEFAULT
}
