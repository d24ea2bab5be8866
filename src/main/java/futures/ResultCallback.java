package futures;

/** Marks a callback of a future's result. */
public interface ResultCallback {
}
