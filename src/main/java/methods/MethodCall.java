/*
 * Mutable pair of a method name and untyped arguments, both public fields.
 */
package methods;

public class MethodCall {
    public String method;
    public Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
