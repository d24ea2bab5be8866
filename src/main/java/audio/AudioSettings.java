/*
 * Holds the preset list, which List.of makes empty and immutable.
 */
package audio;

import java.util.List;

public final class AudioSettings {
    // The audio presets to try; none are defined here.
    public static List PRESETS = List.of();
}
