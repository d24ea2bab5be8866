package support;

/** Answers a platform view resize. */
public interface ResizeCallback {
}
