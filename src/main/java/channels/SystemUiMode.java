/*
 * The system UI modes a channel message can ask for.
 */
package channels;

public enum SystemUiMode {
    LEAN_BACK, IMMERSIVE, IMMERSIVE_STICKY, EDGE_TO_EDGE
}
