// Stand-in for a shrunk-named class in the flutter_secure_storage plugin's ciphers package: an output-sink type and an argument check.
package com.it_nomads.fluttersecurestorage.ciphers;

public class c_2 {
    // Refuses a bad argument.
    public static void f(String msg) {
        throw new IllegalArgumentException(msg);
    }
}
