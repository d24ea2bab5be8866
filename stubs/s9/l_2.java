// Stand-in for the Flutter host's fragment; its delegate tells whether the host injected the engine.
package s9;

public class l_2 {
    public final Delegate h0 = new Delegate();

    public static final class Delegate {
        /** True when the engine was handed in by the host, so plugins are not registered again. */
        public boolean g;
    }
}
