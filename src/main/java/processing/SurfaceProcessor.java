/*
 * Pairs a renderer with a flag marking whether it was released.
 */
package processing;

public class SurfaceProcessor {
    public Renderer renderer;
    public boolean released;
}
