/*
 * The system overlays, top and bottom, that can be shown.
 */
package channels;

public enum SystemUiOverlay {
    TOP_OVERLAYS, BOTTOM_OVERLAYS
}
