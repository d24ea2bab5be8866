/*
 * Plain Android view that also serves as the CursorView a cursor is set on.
 */
package embedding;

import android.content.Context;
import android.view.View;

/** The view that shows the Flutter UI; the cursor is set on it. */
public class HostView extends View implements pointer.CursorView {
    public HostView(Context context) {
        super(context);
    }
}
