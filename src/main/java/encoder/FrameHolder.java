/*
 * Holds one Frame reference.
 */
package encoder;

public class FrameHolder {
    public Frame frame;
}
