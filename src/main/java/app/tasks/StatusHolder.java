/*
 * An out-parameter that SessionController.readStatus fills with the known code.
 */
package app.tasks;

public class StatusHolder {
    public int code;
}
