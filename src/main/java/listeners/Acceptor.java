/*
 * Single-method consumer interface that takes one untyped item and returns nothing.
 */
package listeners;

public interface Acceptor {
    void accept(Object item);
}
