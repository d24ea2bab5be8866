/*
 * An empty type, passed to SessionController.start as the output.
 */
package app.tasks;

public class SessionOutput {
}
