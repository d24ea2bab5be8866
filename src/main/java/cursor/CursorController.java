/*
 * Holds the view a cursor is set on and the shared system cursor map.
 */
package cursor;

import pointer.CursorMap;
import pointer.CursorView;

public class CursorController {
    public CursorView view;
    /** Built on first use. */
    public static CursorMap systemCursors;
}
