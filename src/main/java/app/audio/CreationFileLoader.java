package app.audio;

import java.io.File;

/**
 * Fills AppConfig.myCreations with the files of the merge output folder.
 */
public class CreationFileLoader {

    public void loadFromDirectory(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                AppConfig.myCreations.add(file.getAbsolutePath());
            }
        }
    }
}
