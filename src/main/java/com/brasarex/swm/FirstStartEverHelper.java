/*
 * Runs start-up work for the app: doFirstStartStuff asks Settings for the user's UUID, handing
 * this helper over as the first-launch listener, then converts the UUID into a user code and
 * stores it in MetricsActivity for tagging analytics events. When the listener's onFirstLaunchEver
 * is invoked, the example .lrc files bundled as assets are copied into the lyrics directory on
 * external storage and each copy is registered in the lyrics files table with a cleaned display
 * name. Copy failures are only printed, so start-up carries on either way.
 */
package com.brasarex.swm;

import android.app.Activity;
import android.content.res.AssetManager;

import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.editfileactivity.EditFileActivity;
import com.brasarex.swm.filelistactivity.LyricsFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class FirstStartEverHelper implements Settings.OnVeryFirstLaunchListener {

    private final Activity activity;

    public FirstStartEverHelper(Activity activity) {
        this.activity = activity;
    }

    public void doFirstStartStuff() {
        Settings settings = new Settings(activity.getApplicationContext());
        UUID uuid = settings.getUserUuidAndMaybeStoreItAndDoOtherFirstTimeStuff(this);

        String userCode = Settings.toUserCode(uuid);
        // Events logged before this line carry "null" as their user code.
        MetricsActivity.setUserCode(userCode);
    }

    /**
     * Copies the bundled example .lrc assets into the lyrics directory and registers them.
     */
    private void copyExampleLrcFiles() {
        try {
            AssetManager am = activity.getAssets();
            // Lists only the top level of the assets, so .lrc files inside asset subfolders are
            // not found.
            String[] files = am.list("");
            if (files != null) {
                for (String sourceFileFullPath : files) {
                    // Case-insensitive, so a name ending in ".LRC" also qualifies.
                    if (sourceFileFullPath.toLowerCase().endsWith(".lrc")) {

                        InputStream assetFile   = am.open(sourceFileFullPath);
                        // The File is used only to take the name part of the asset path.
                        File sourceFile         = new File(sourceFileFullPath);
                        File targetDir          = ProjectConstants.getLyricsDirectory();
                        String sourceFileName   = sourceFile.getName();

                        // Creates the directory and any missing parents; a directory that cannot
                        // be created shows up as the FileOutputStream below throwing.
                        targetDir.mkdirs();
                        // A file of the same name already on storage is overwritten.
                        File fileOnSdCard = new File(targetDir.getPath() + File.separator + sourceFile.getName());
                        // Both the asset stream and the output stream close after the copy, even
                        // when it throws.
                        try (assetFile; FileOutputStream fosOnSdCard = new FileOutputStream(fileOnSdCard)) {
                            copyFile(assetFile, fosOnSdCard);
                        }


                        // Registration follows a finished copy, so a copy that throws skips
                        // registering this file.
                        String displayedName = EditFileActivity.cleanFileLabel(sourceFileName);
                        LyricsFile lyricsFile = new LyricsFile(fileOnSdCard, displayedName);
                        new LyricsFilesTable(activity).addFile(lyricsFile);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks and writes only the count read, so a 2348-byte file goes out
        // as 1024, 1024 and a final 300 bytes.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
    }

    @Override
    public void onFirstLaunchEver() {
        copyExampleLrcFiles();
    }
}
