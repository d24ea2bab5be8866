/*
 * A resource released through its single close method.
 */
package camera;

public interface ResourceHandle {
    void close();
}
