/*
 * Scans Robolectric's external storage and checks how the scan screen reports and stores new
 * lyrics files. One new upper-case .LRC file, an unrelated text file and an already stored lyrics
 * file are set up first. The test then checks the count message, the table rows and the button
 * that opens the file list. A second scan must report that nothing new was found. setUp resets the
 * database and makes AsyncTask work run inline, so each scan finishes within one looper idle.
 */
package com.brasarex.swm.scanactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasarex.swm.R;
import com.brasarex.swm.StoredLrc;
import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.filelistactivity.FileListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Before
    public void setUp() {
        StoredLrc.freshDatabase();
        // Running AsyncTask work on the calling thread lets the background scan and its result
        // both complete during the looper idle in scanNow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void storesOnlyTheNewLrcFilesAndReportsHowManyThenOffersTheList() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "music/album").mkdirs();
        // The upper-case extension must still count as an LRC file, while notes.txt must not be
        // counted.
        new File(root, "music/album/song.LRC").createNewFile();
        new File(root, "notes.txt").createNewFile();
        // This file is recorded before the scan, so the message counts one new file while the
        // table ends up with two rows.
        StoredLrc.store(Robolectric.setupActivity(ScanActivity.class), "stored.lrc", "[00:01.00]one");

        ScanActivity scan = scanNow();
        assertEquals("1 new LRC files found.", message(scan));
        assertEquals(2, new LyricsFilesTable(scan).getLyricsFiles().size());

        // The second child of the finished layout holds the list button as its first child.
        // Tapping it must start FileListActivity and finish the scan screen.
        ViewGroup finished = (ViewGroup) scan.findViewById(R.id.searchFinishedLinearLayout);
        ((ViewGroup) finished.getChildAt(1)).getChildAt(0).performClick();
        Intent list = shadowOf(scan).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(scan.isFinishing());

        // song.LRC is stored after the first scan, so a second scan finds nothing new and shows
        // the none-found text instead of a count.
        assertEquals(scan.getString(R.string.scan_screen_activity__none_found), message(scanNow()));
    }

    /**
     * Builds a fresh activity and taps search. Before idling, the button row must be hidden and
     * the progress row shown; after idling, the progress row must be hidden again.
     */
    private static ScanActivity scanNow() {
        ScanActivity scan = Robolectric.setupActivity(ScanActivity.class);
        scan.findViewById(R.id.searchButton).performClick();
        assertEquals(View.GONE, scan.findViewById(R.id.searchButtonLinearLayout).getVisibility());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.searchInProgressLinearLayout).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, scan.findViewById(R.id.searchInProgressLinearLayout).getVisibility());
        return scan;
    }

    private static String message(ScanActivity scan) {
        return ((TextView) scan.findViewById(R.id.afterSearchMessageTextView)).getText().toString();
    }
}
