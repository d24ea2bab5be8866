/*
 * Names the single file that output is written to.
 */
package recording;

import java.io.File;

public class OutputSpec {
    /** The output file. */
    public File file;
}
