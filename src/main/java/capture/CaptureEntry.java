/*
 * Plain holder for a capture request's id and image tag.
 */
package capture;

import java.util.List;

/** A pending capture request and the tag its image gets. */
public class CaptureEntry {
    public String tagKey;
    public List tagValues;
    public int id;
}
