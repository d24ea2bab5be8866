package sources;

/** The inner image reader a proxy wraps. */
public interface ImageSource extends camera.Releasable {
}
