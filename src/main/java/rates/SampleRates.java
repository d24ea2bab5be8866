/*
 * Holds a capture rate and an encode rate as mutable ints.
 */
package rates;

public class SampleRates {
    public int captureRate;
    public int encodeRate;

    public SampleRates(int captureRate, int encodeRate) {
        this.captureRate = captureRate;
        this.encodeRate = encodeRate;
    }
}
