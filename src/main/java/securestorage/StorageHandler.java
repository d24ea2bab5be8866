/*
 * Works on the entries of a preference file that belong to one prefix: read passes each matching
 * value through cipher.decrypt into a map keyed without the prefix, and handleException logs a
 * failure and, when allowed, deletes every matching entry so the caller can retry.
 */
package securestorage;

import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

/** Encrypted entries in a preference file, under "prefix_key". */
public class StorageHandler {
    public final SharedPreferences prefs;
    public final String prefix;
    // Whether unreadable data may be dropped so that an operation can be retried.
    public final boolean resetOnError;

    public StorageHandler(SharedPreferences prefs, String prefix, boolean resetOnError) {
        this.prefs = prefs;
        // The underscore is added here, so prefix "app" matches a key such as "app_token", which
        // read returns as "token".
        this.prefix = prefix + "_";
        this.resetOnError = resetOnError;
    }

    // All entries, decrypted.
    public static Object read(StorageHandler h, com.it_nomads.fluttersecurestorage.ciphers.j cipher) throws Exception {
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> e : h.prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(h.prefix)) {
                // A decrypt failure propagates and aborts the whole read; keys without the prefix
                // are skipped.
                all.put(e.getKey().substring(h.prefix.length()), cipher.decrypt((String) e.getValue()));
            }
        }
        return all;
    }

    // True when the storage was reset, so op may be retried.
    public static boolean handleException(StorageHandler h, String op, Object key, Exception e) {
        // The key is named in the log message only when one is given.
        util.AppLog.error("SecureStorage", op + " failed" + (key == null ? "" : " for " + key), e);
        if (!h.resetOnError) {
            return false;
        }
        SharedPreferences.Editor edit = h.prefs.edit();
        for (String k : h.prefs.getAll().keySet()) {
            if (k.startsWith(h.prefix)) {
                edit.remove(k);
            }
        }
        // Returns commit's result, so a failed write also reports false and the caller does not
        // retry.
        return edit.commit();
    }
}
