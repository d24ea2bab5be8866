package camera;

/** Tag for a session's futures until they are named. */
public final class SessionFutureResolver {
}
