// Stand-in for a shrunk-named AndroidX Lifecycle observer type.
package androidx.lifecycle;

public interface d0_2 {
}
