/*
 * Pairs a controller reference with an upload request. Both fields are mutable.
 */
package app.tasks;

public class FinishTask {
    public bridge.ControllerRef owner;
    public UploadRequest request;
}
