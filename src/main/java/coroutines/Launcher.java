/*
 * Launches a block by executing it in a scope.
 */
package coroutines;

public final class Launcher {
    // Starts the block in the scope; mask is the default-argument mask and is ignored.
    public static void launch(scopes.Scope scope, Object context, Runnable block, int mask) {
        scope.execute(block);
    }
}
