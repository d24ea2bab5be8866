package sources;

/** Resolves audio settings. */
public class AudioResolver {
}
