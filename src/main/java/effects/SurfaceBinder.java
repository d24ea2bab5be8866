/*
 * Binds an output surface to a map entry.
 */
package effects;

import java.util.Map;

public interface SurfaceBinder {
    void bind(processing.OutputSurface surface, Map.Entry entry);
}
