/*
 * Generates a 256-bit AES key on the first open and returns that same static key on every later
 * call in the process.
 */
package storage;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** The storage key: made on first open, then the same key for the process. */
public class KeyProvider {
    private static SecretKey key;

    public Object open() {
        // Locking on the class object means two concurrent first calls still generate only one
        // key.
        synchronized (KeyProvider.class) {
            if (key == null) {
                try {
                    KeyGenerator g = KeyGenerator.getInstance("AES");
                    g.init(256);
                    key = g.generateKey();
                } catch (java.security.GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            return key;
        }
    }
}
