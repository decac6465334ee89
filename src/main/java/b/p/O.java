package b.p;

import java.io.File;

/**
 * Cleanup of a merge's output file.
 */
public class O {

    /**
     * Deletes the (partial) output file at path, when there is one.
     */
    public static void c(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
