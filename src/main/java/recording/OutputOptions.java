/*
 * Carries one OutputSpec, which names the output file.
 */
package recording;

public class OutputOptions {
    public OutputSpec spec;
}
