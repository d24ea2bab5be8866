/*
 * Caches one value from a provider, made lazily and at most once under the holder's lock.
 */
package camera;

import functional.Provider;

/** A value made by the provider on first getValue. */
public class LazyHolder {
    private final Provider provider;
    private Object value;
    private boolean set;

    public LazyHolder(Provider provider) {
        this.provider = provider;
    }

    public synchronized boolean isSet() {
        return set;
    }

    public synchronized Object getValue() {
        // If the provider throws, set stays false and the next call tries again; a null result is
        // cached like any other.
        if (!set) {
            value = provider.get();
            set = true;
        }
        return value;
    }
}
