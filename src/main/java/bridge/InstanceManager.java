/*
 * Holds one mutable long identifier.
 */
package bridge;

public class InstanceManager {
    public long identifier;
}
