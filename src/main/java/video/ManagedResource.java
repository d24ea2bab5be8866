/*
 * Implemented by anything the resource registry tracks and later releases.
 */
package video;

import futureapi.PendingResult;

/** A resource the registry releases on shutdown; the future ends when it is released. */
public interface ManagedResource {
    PendingResult release();
}
