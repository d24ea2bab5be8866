package storage;

/** Opened secure storage. */
public interface StorageHandle {
}
