/*
 * A session that can be ended through its single close method.
 */
package camera;

public interface CloseableSession {
    void close();
}
