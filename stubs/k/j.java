// Stand-in for the Flutter engine's Dart executor, which is also its binary messenger.
package k;

public class j {
    public final Object q;

    public j(Object messenger) {
        q = messenger;
    }
}
