/*
 * Links a surface-update listener to its owner's listener list and to a collection of callbacks.
 */
package cameracore;

import java.util.ArrayList;
import java.util.Collection;

/** A subscription to surface updates: the listener sits in the owner's list and in callbacks. */
public class SurfaceUpdater {
    public Owner owner;
    public Collection callbacks = new ArrayList<>();

    public static class Owner {
        public Object updateListeners = new ArrayList<>();
    }
}
