// Stand-in for a shrunk-named class in the flutter_secure_storage plugin's ciphers package; used here only as a type.
package com.it_nomads.fluttersecurestorage.ciphers;

public class c_2 {
}
