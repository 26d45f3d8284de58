package com.brasarex.swm;

import android.content.Context;

import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.db.StoneDatabase;
import com.brasarex.swm.filelistactivity.LyricsFile;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test data: LRC files on the emulated SD card, stored in the list as a scan would store them.
 */
public class StoredLrc {

    /** The database helper is an app-wide singleton; each test runs in a new application. */
    public static void freshDatabase() {
        ReflectionHelpers.setStaticField(StoneDatabase.class, "singletonDatabase", null);
    }

    public static LyricsFile store(Context context, String fileName, String... lines) throws IOException {
        File directory = ProjectConstants.getLyricsDirectory();
        directory.mkdirs();
        File file = new File(directory, fileName);
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        LyricsFile lyricsFile = new LyricsFile(file, fileName);
        new LyricsFilesTable(context).addFile(lyricsFile);
        return lyricsFile;
    }
}
