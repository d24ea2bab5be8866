/*
 * Lets a component hand its back-press dispatcher to callers.
 */
package activity;

public interface BackDispatcherOwner {
    BackPressedDispatcher getOnBackPressedDispatcher();
}
