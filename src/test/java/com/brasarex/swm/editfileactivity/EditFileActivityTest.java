/*
 * Reaches EditFileActivity the way a user does, through the right button of the player showing a
 * stored file. The test then checks filling, clearing and saving the name field, and the
 * confirmation dialog for deleting. setUp links two activities: the intent the player recorded is
 * the one used to build the editor.
 */
package com.brasarex.swm.editfileactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brasarex.swm.R;
import com.brasarex.swm.StoredLrc;
import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.filelistactivity.LyricsFile;
import com.brasarex.swm.playeractivity.SongDisplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditFileActivityTest {

    private LyricsFile file;
    private EditFileActivity editor;
    private EditText name;

    @Before
    public void openTheEditorFromThePlayer() throws Exception {
        StoredLrc.freshDatabase();
        // The underscore and %20 in this file name are there to show how the editor turns the
        // stored name into its label.
        file = StoredLrc.store(RuntimeEnvironment.getApplication(), "my_song%20live.lrc",
                "[ar:Band]", "[ti:Song]", "[00:01.00]one");
        Intent play = new Intent(RuntimeEnvironment.getApplication(), SongDisplayActivity.class);
        // The file's reference is put into the intent so the player loads this stored row.
        LyricsFileLoadHelper.addIntentDataForFile(play, file);
        SongDisplayActivity player = Robolectric.buildActivity(SongDisplayActivity.class, play).setup().get();
        // The player's right button is expected to start the editor, whose intent is read back on
        // the next line.
        player.findViewById(R.id.rightButton).performClick();
        editor = Robolectric.buildActivity(EditFileActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        name = (EditText) editor.findViewById(R.id.fileNameEditText);
    }

    @Test
    public void fillsClearsAndSavesTheName() {
        // The stored name my_song%20live.lrc shows as my song live: the underscore and %20 become
        // spaces and the extension is dropped.
        assertEquals("my song live", name.getText().toString());
        // The name is built as artist, a dash, then title, from the tags in the stored file.
        editor.findViewById(R.id.getFromLrcButton).performClick();
        assertEquals("Band - Song", name.getText().toString());
        editor.findViewById(R.id.clearNameButton).performClick();
        assertEquals("", name.getText().toString());

        // A name of only spaces counts as empty, so saving shows the toast and the editor stays
        // open.
        name.setText("   ");
        editor.findViewById(R.id.saveChangesButton).performClick();
        assertEquals("Can't save an empty name!", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // The trailing space is trimmed before saving, so the stored label is New name.
        name.setText("New name ");
        editor.findViewById(R.id.saveChangesButton).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("New name", new LyricsFilesTable(editor).getFile(file.getUuid()).label);
    }

    @Test
    public void deleteAsksAndYesRemovesTheRowAndTheFile() {
        editor.findViewById(R.id.deleteFileButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.editing__confirm_delete_dialog__body),
                ((TextView) dialog.findViewById(R.id.bodyTextView)).getText().toString());
        // Pressing No closes the dialog and keeps the file on disk.
        dialog.findViewById(R.id.noButton).performClick();
        assertTrue(file.file.exists());

        editor.findViewById(R.id.deleteFileButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        // Idling runs any work the Yes button posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(editor.isFinishing());
        assertFalse(file.file.exists());
        // Deleting removes both the file on disk and its row.
        assertNull(new LyricsFilesTable(editor).getFile(file.getUuid()));
    }
}
