/*
 * Builds the path of the "lrcFiles" folder at the top of external storage; it does not create the
 * folder, which is why the asset copier calls mkdirs before writing.
 */
package com.brasarex.swm;

import android.os.Environment;

import java.io.File;

public class ProjectConstants {

    public static File getLyricsDirectory() {
        File rootDirectory = Environment.getExternalStorageDirectory();
        String separator = File.separator;
        File lyricsDirectory = new File(rootDirectory.getAbsolutePath() + separator + "lrcFiles");
        return lyricsDirectory;
    }

}
