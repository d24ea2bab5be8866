/*
 * Static helpers that hand a value or an error straight to a sink.
 */
package results;

public final class ResultDispatcher {
    public static void sendSuccess(Object value, ResultSink sink) {
        sink.success(value);
    }

    public static void sendError(Throwable error, ResultSink sink) {
        sink.error(error);
    }
}
