/*
 * Empty class with no fields, constructors or methods of its own.
 */
package encoder;

public class SurfaceSource {
}
