/*
 * An immutable bundle of what SessionController.start receives: source, config, options, an int
 * offset and a token.
 */
package app.tasks;

public class RestartParams {
    public final Object source, config, options, token;
    public final int offset;

    public RestartParams(Object source, Object config, Object options, int offset, Object token) {
        this.source = source;
        this.config = config;
        this.options = options;
        this.offset = offset;
        this.token = token;
    }
}
