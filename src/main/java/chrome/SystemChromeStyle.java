/*
 * Holds the status and navigation bar colours, boxed so either may be null.
 */
package chrome;

/** The saved system chrome style; null colours are left as they are. */
public class SystemChromeStyle {
    public Integer statusBarColor, navigationBarColor;
}
