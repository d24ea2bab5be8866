// Stand-in for an outside library's file copy, which refuses to overwrite unless asked.
package za;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class j {
    public static File a(File source, File target, boolean overwrite) throws IOException {
        if (!source.exists()) {
            throw new FileNotFoundException(source.getPath());
        }
        if (target.exists() && !overwrite) {
            throw new FileAlreadyExistsException(target.getPath());
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }
}
