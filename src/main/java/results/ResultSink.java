/*
 * Receives either a success value or an error throwable.
 */
package results;

public interface ResultSink {
    void success(Object value);

    void error(Throwable error);
}
