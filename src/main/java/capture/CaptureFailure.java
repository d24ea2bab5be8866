/*
 * Immutable pair of a failed capture's config id and the exception it failed with.
 */
package capture;

public class CaptureFailure {
    public final int configId;
    public final images.CaptureException exception;

    public CaptureFailure(int configId, images.CaptureException exception) {
        this.configId = configId;
        this.exception = exception;
    }
}
