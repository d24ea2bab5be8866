/*
 * Renderer set up through init, which receives a core.RangeSpec.
 */
package processing;

public interface Renderer {
    void init(core.RangeSpec dynamicRange);
}
