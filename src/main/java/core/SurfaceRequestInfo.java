/*
 * Carries a surface request's dynamic range, resolution, frame rate and the completer for its
 * service state.
 */
package core;

import android.util.Range;
import android.util.Size;

/** A request for a surface; serviceState's future is done once it was serviced. */
public class SurfaceRequestInfo {
    public concurrent.FutureCompleter serviceState;
    public RangeSpec dynamicRange;
    public Size resolution;
    public Range frameRate;
}
