// Stand-in for the Flutter engine: holds the Dart executor and its messenger.
package t9;

import m2.a_2;

public class c_2 {
    public final k.j b;

    public c_2(a_2 messenger) {
        b = new k.j(messenger);
    }
}
