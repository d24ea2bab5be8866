/*
 * Receives a MethodCall and answers it through the paired MethodResult.
 */
package methods;

public interface CallHandler {
    void onMethodCall(MethodCall c, MethodResult r);
}
