/*
 * Mutable holder of one streams.ConnectionManager in a public field.
 */
package jobs;

public class ConnectionTask {
    public streams.ConnectionManager manager;
}
