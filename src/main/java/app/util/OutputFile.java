package app.util;

import java.io.File;

/**
 * Cleanup of a merge's output file.
 */
public class OutputFile {

    /**
     * Deletes the (partial) output file at path, when there is one.
     */
    public static void delete(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
