package store;

/** The initial target of most dispatcher kinds. */
public class ObjectStore {
}
