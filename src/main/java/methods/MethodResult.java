package methods;

/** The result of a method call. */
public interface MethodResult {
}
