// Stand-in for a shrunk-named class of the local_auth plugin; used here only as a type.
package io.flutter.plugins.localauth;

public class g_2 {
}
