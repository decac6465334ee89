package app.util;

import java.io.File;

public class PathUtils {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Joins a folder and a name with one separator between them.
     */
    public static String join(String folder, String name) {
        return new File(folder, name).getPath();
    }
}
