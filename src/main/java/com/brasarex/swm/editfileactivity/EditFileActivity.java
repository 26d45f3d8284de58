/*
 * Screen for editing one stored lyrics record, picked by a UUID carried in the launching intent's
 * data URI. onCreate resolves that URI to a record, parses its LRC content and only wires the
 * buttons when parsing succeeds; otherwise it shows a toast and finishes. The buttons clear the
 * name, rebuild it from LRC info, save it or ask to delete. Delete goes through
 * ConfirmationDialog, whose answer comes back in onConfirmDialogCompleted. The record, parsed file
 * and table created in onCreate are shared by all the handlers.
 */
package com.brasarex.swm.editfileactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.LrcFile;
import com.brasarex.swm.LyricsParser;
import com.brasarex.swm.R;
import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.filelistactivity.LyricsFile;
import com.brasarex.swm.webviewactivity.HeaderController;

public class EditFileActivity extends MetricsActivity implements View.OnClickListener, ConfirmationDialog.OnDialogActionListener {
	private LyricsFile fileToEdit;
	private EditText fileNameEditText;
	private View getFromLrcButton;
	private View buttonSaveChanges;
	private View clearNameButton;
	private LrcFile lrcFile;
	private View deleteFileButton;
	private LyricsFilesTable lyricsFilesTable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_file_record_screen);
		lyricsFilesTable = new LyricsFilesTable(this);
		// loadFile throws if the URI does not carry a UUID in the expected form, so this activity
		// should be started through launchForFile.
		fileToEdit = new LyricsFileLoadHelper(lyricsFilesTable).loadFile(getIntent().getData());
		lrcFile = new LyricsParser().parseLyricsFile(this, fileToEdit);
		if (lrcFile != null) {
			fileNameEditText = (EditText) findViewById(R.id.fileNameEditText);
			// The field shows a cleaned label, so saving without edits can still change the
			// record: a stored label "my_song.lrc" appears as "my song", differs from the stored
			// value, and is saved as "my song".
			fileNameEditText.setText(cleanFileLabel(fileToEdit.label));
			
			getFromLrcButton = findViewById(R.id.getFromLrcButton);
			buttonSaveChanges = findViewById(R.id.saveChangesButton);
			clearNameButton = findViewById(R.id.clearNameButton);
			deleteFileButton = findViewById(R.id.deleteFileButton);

			// Every button sends its clicks to onClick, which dispatches on view id.
			for (View v : new View[] { getFromLrcButton, buttonSaveChanges, clearNameButton, deleteFileButton }) { 
				v.setOnClickListener(this);
			}

			new HeaderController(this).setTitle("Edit file properties");
		} else {
			Toast.makeText(this, "Can not access file. Is the device connected via USB?", Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * Removes the extension wherever it occurs, in either all-lower or all-upper case only, and
	 * turns underscores and encoded spaces into spaces, e.g. "My_Song%20Live.LRC" becomes "My Song
	 * Live"; ".Lrc" would be left in place.
	 */
	public static String cleanFileLabel(String label) {
		return label
				.replace(".lrc", "")
				.replace(".LRC", "")
				.replace("_", " ")
				.replace("%20", " ")
				.trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearNameButton:
			clearFileName();
			break;
		case R.id.getFromLrcButton:
			setFileNameFromLrcInfoFields();
			break;
		case R.id.saveChangesButton:
			saveNameAndFinishActivity();
			break;
		case R.id.deleteFileButton:
			showDeleteFileConfirmationDialog();
			break;
		}
	}

	private void clearFileName() {
		fileNameEditText.setText("");
		logEventWithoutParam("editing.clearFileName");
	}

	private void setFileNameFromLrcInfoFields() {
		// The current field text is handed over as the fallback, and only a lower-case ".lrc" is
		// stripped from the result.
		String newFileName = lrcFile.buildFileNameOrFallBack(fileNameEditText.getText().toString())
				.replace(".lrc", "");

		fileNameEditText.setText(newFileName);
		logEventWithoutParam("editing.extractFileNameFromLrc");
	}

	private void showDeleteFileConfirmationDialog() {
		ConfirmationDialog confirmDeleteDialog = new ConfirmationDialog(this, this);
		confirmDeleteDialog.setTitleAndBodyText(R.string.editing__confirm_delete_dialog__title, R.string.editing__confirm_delete_dialog__body);
		confirmDeleteDialog.show();
	}

	/**
	 * The database row is removed first, and the file on disk is deleted only after that succeeds;
	 * on failure the activity stays open with a toast.
	 */
	protected void doDeleteFileAndFinishActivity() {
		boolean successfullyRemoved = lyricsFilesTable.removeFile(fileToEdit);
		if (successfullyRemoved) {
			fileToEdit.file.delete();
			logEventWithoutParam("editing.deletedFile");
			finish();
		} else {
			Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
		}
	}

	private void saveNameAndFinishActivity() {
		// Surrounding spaces are trimmed, so a name of only spaces counts as empty and is rejected
		// with a toast.
		String nameToSave = fileNameEditText.getText().toString().trim();
		if (nameToSave.length() > 0) {
			// When the trimmed name equals the stored label nothing is written and the activity
			// stays open.
			if (!nameToSave.equals(fileToEdit.label)) {
				fileToEdit.label = nameToSave;
				lyricsFilesTable.update(fileToEdit);
				logEventWithoutParam("editing.fileNameSaved");
				finish();
			}
		} else {
			Toast.makeText(this, "Can't save an empty name!", Toast.LENGTH_LONG).show();
		}


	}

	
	/**
	 * Encodes the record's UUID into the intent so that onCreate can look it up again.
	 */
	public static void launchForFile(Activity activity, LyricsFile file) {
		Intent intent = new Intent(activity, EditFileActivity.class);
		LyricsFileLoadHelper.addIntentDataForFile(intent, file);
		activity.startActivity(intent);
	}

	@Override
	public void onConfirmDialogCompleted(boolean didConfirm) {
		// A "no" answer does nothing here, because the dialog has already closed itself.
		if (didConfirm) {
			// Yes, delete.
			doDeleteFileAndFinishActivity();
		}
		
	}


}
