package functions;

/** A cache handle. */
public class Cache {
}
