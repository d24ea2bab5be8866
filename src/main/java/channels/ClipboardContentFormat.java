/*
 * Clipboard content formats; plain text is the only one.
 */
package channels;

public enum ClipboardContentFormat {
    PLAIN_TEXT
}
