/*
 * Unlike a Runnable, produce can both return a value and throw checked exceptions.
 */
package functions;

/** A value-returning action, run on an executor. */
public interface Producer {
    Object produce() throws Exception;
}
