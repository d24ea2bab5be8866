// Stand-in for a shrunk-named AndroidX Lifecycle live-data class; j(observer) is its observer call, recorded here.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class c0_2 {
    public final List<d0_2> observers = new ArrayList<>();

    public void j(d0_2 observer) {
        observers.add(observer);
    }
}
