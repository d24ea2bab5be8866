/*
 * Declares one open() call, which hands back a StorageHandle for secure storage.
 */
package storage;

public interface StorageFactory {
    StorageHandle open();
}
