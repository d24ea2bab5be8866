package scopes;

/** Where launched work runs. */
public interface Scope extends java.util.concurrent.Executor {
}
