/*
 * Lets a view accept an android.view.PointerIcon to display as its pointer.
 */
package pointer;

import android.view.PointerIcon;

public interface CursorView {
    void setPointerIcon(PointerIcon icon);
}
