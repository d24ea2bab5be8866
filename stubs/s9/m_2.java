// Stand-in for the Flutter host's fragment-hosting activity: makes one engine and configures it once after onCreate.
package s9;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import m2.Messenger;
import t9.c_2;

public class m_2 extends Activity {
    /** The hosted Flutter fragment; null unless one was added. */
    public l_2 I;
    public final Fragments fragments = new Fragments();
    public c_2 engine;

    public Fragments o() {
        return fragments;
    }

    /** Configures the engine; empty here, as in the host. */
    public void h(c_2 flutterEngine) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (engine == null) {
            engine = new c_2(new Messenger());
            h(engine);
        }
    }

    /** Destroys the engine this activity made, as the host does: no call from Dart reaches a handler after this. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (engine != null) {
            ((Messenger) engine.b.q).handlers.clear();
        }
    }

    /** The fragment manager: fragments by tag. */
    public static final class Fragments {
        public final Map<String, l_2> byTag = new HashMap<>();

        public l_2 D(String tag) {
            return byTag.get(tag);
        }
    }
}
