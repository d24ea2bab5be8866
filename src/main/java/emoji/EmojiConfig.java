/*
 * Holds the font loader for an emoji configuration.
 */
package emoji;

public class EmojiConfig {
    public FontLoader loader;
}
