/*
 * Holds a renderer and whether the processor is released.
 */
package dualprocessing;

public class DualSurfaceProcessor {
    public processing.Renderer renderer;
    public boolean released;
}
