/*
 * Derives capture and encode sample rates from a base rate.
 */
package util;

import android.util.Rational;

public final class AudioSpecs {
    // Capture at the base rate; encode at base times r (the same rate without r).
    public static rates.SampleRates resolve(int baseRate, int channels, Rational r) {
        // E.g. 48000 with r = 1/2 gives 24000; Math.round picks the nearest integer.
        int encode = r == null ? baseRate : (int) Math.round(baseRate * r.doubleValue());
        return new rates.SampleRates(baseRate, encode);
    }
}
