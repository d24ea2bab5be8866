// Stand-in for a shrunk-named Flutter text-editing callback type (a marker here).
package io.flutter.plugin.editing;

public interface a_2 {
}
