// Stand-in for the Flutter host's method-call result (a reply to one Dart call).
package ca;

public interface p_2 {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
