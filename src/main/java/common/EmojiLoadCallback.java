/*
 * Callback told whether the emoji font loaded or why it failed.
 */
package common;

public interface EmojiLoadCallback {
    void onLoaded();

    void onFailed(Throwable t);
}
