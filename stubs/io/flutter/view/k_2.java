// Stand-in for the Flutter embedding's accessibility bridge; used here only as a type.
package io.flutter.view;

public class k_2 {
}
