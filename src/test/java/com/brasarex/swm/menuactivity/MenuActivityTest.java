/*
 * Checks the first start of MenuActivity: the bundled example is copied into the lyrics directory
 * and stored as a single row, and the licence dialog shows. After accepting, each of the four menu
 * items opens its screen. A second test checks that refusing the licence finishes the activity.
 */
package com.brasarex.swm.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brasarex.swm.ProjectConstants;
import com.brasarex.swm.QuickMenuItems;
import com.brasarex.swm.R;
import com.brasarex.swm.StoredLrc;
import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.filelistactivity.FileListActivity;
import com.brasarex.swm.filelistactivity.LyricsFile;
import com.brasarex.swm.getlrcsactivity.GetLrcsActivity;
import com.brasarex.swm.webviewactivity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void freshDatabase() {
        StoredLrc.freshDatabase();
    }

    @Test
    public void firstStartCopiesTheExampleShowsTheLicenceAndThenTheMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        File example = new File(ProjectConstants.getLyricsDirectory(), "example.lrc");
        assertTrue(example.isFile());
        List<LyricsFile> files = new LyricsFilesTable(menu).getLyricsFiles();
        assertEquals(1, files.size());
        // The stored label is the file name without .lrc.
        assertEquals("example", files.get(0).label);
        assertEquals(example.getAbsolutePath(), files.get(0).file.getAbsolutePath());

        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(eula.isShowing());
        assertEquals(menu.getString(R.string.eula_title), shadowOf(eula).getTitle().toString());
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(eula.isShowing());

        QuickMenuItems.assertEachOpens(menu, R.id.menuContainerLinearLayout,
                FileListActivity.class.getName(), GetLrcsActivity.class.getName(),
                WebViewActivity.class.getName() + " file:///android_asset/about_lrcs.html",
                WebViewActivity.class.getName() + " file:///android_asset/etc.html");
        // Accepting leaves the menu open, unlike refusing.
        assertFalse(menu.isFinishing());

        // Resetting clears the record of dialogs, so a null after a second start shows that the
        // stored acceptance keeps the licence from showing again.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MenuActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The count stays 1, so the example is neither copied nor stored a second time.
        assertEquals(1, new LyricsFilesTable(menu).getLyricsFiles().size());
    }

    @Test
    public void refusingTheLicenceClosesTheMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // The negative button is refuse, which finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(menu.isFinishing());
    }
}
