/*
 * Receives either a success value or an exception.
 */
package securestorage;

public interface ResultReporter {
    void success(Object v);

    void error(Exception e);
}
