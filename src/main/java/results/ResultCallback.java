/*
 * Maps one input object to one output object.
 */
package results;

public interface ResultCallback {
    Object apply(Object in);
}
