/*
 * Checks FileListActivity with stored files, covering the list, the speed bar and opening a tapped
 * row in the player. It also checks the case with no files, where only the search item shows and
 * it leads to the scan.
 */
package com.brasarex.swm.filelistactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brasarex.swm.QuickMenuItems;
import com.brasarex.swm.R;
import com.brasarex.swm.Settings;
import com.brasarex.swm.StoredLrc;
import com.brasarex.swm.playeractivity.SongDisplayActivity;
import com.brasarex.swm.scanactivity.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {

    @Before
    public void freshDatabase() {
        StoredLrc.freshDatabase();
    }

    @Test
    public void listsTheStoredFilesSetsTheSpeedAndOpensTheTappedFile() throws Exception {
        StoredLrc.store(RuntimeEnvironment.getApplication(), "first.lrc", "[00:01.00]one");
        // The second file is kept so its uuid can be compared with the player's intent.
        LyricsFile second = StoredLrc.store(RuntimeEnvironment.getApplication(), "second.lrc", "[00:01.00]two");
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class).setup().get();

        assertEquals("My LRCs", ((TextView) list.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.searchButtonLayout).getVisibility());
        ListView rows = list.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        // getView builds the row for position 1, the second file, whose label is the file name as
        // stored.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("second.lrc", ((TextView) row.findViewById(R.id.fileNameTextView)).getText().toString());

        ((SeekBar) list.findViewById(R.id.speedScaleSeekBar)).setProgress(100);
        // Progress 100 gives a factor of 3.375, which the label shows as 338 %, so 337.5 is
        // rounded up.
        assertEquals("338 %", ((TextView) list.findViewById(R.id.speedScaleTextView)).getText().toString());
        // The factor is already written to Settings when the bar moves, with no separate save
        // step.
        assertEquals(3.375f, new Settings(list).getScaleFactor(), 0.0001f);

        // Tapping position 1 opens the second file, so the player's path must carry second's uuid.
        shadowOf(rows).performItemClick(1);
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(SongDisplayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("/rowByUuid/" + second.getUuid(), player.getData().getPath());
    }

    @Test
    public void withNoFilesTheSearchItemOpensTheScan() {
        // The database is fresh, so nothing is stored and the list layout is hidden.
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class).setup().get();

        assertEquals(View.GONE, list.findViewById(R.id.listLayout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.searchButtonLayout).getVisibility());
        QuickMenuItems.assertEachOpens(list, R.id.searchButtonLayout, ScanActivity.class.getName());
    }
}
