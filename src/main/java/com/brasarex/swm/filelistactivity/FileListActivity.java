/*
 * Main list of stored lyrics records, locked to portrait. onCreate builds the layout, the speed
 * controls and a quick-menu entry that opens the scan screen. Every onResume then makes a fresh
 * provider and either shows that entry, when the table is empty, or fills the list, so records
 * added by a scan appear once the user returns. Tapping a row opens the song display for that
 * record. A metrics session runs between onStart and onStop.
 */
package com.brasarex.swm.filelistactivity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.QuickMenu;
import com.brasarex.swm.R;
import com.brasarex.swm.Settings;
import com.brasarex.swm.playeractivity.SongDisplayActivity;
import com.brasarex.swm.scanactivity.ScanActivity;
import com.brasarex.swm.webviewactivity.HeaderController;

import java.util.List;

public class FileListActivity extends ListActivity {

	private LyricsFileListProvider lyricsFileList;
	private Settings settings;
	private View searchButtonLayout;
	private View listLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Force portrait mode
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.file_list_screen);
		
		this.settings = new Settings(this);
		// The controller is not kept in a field; it stays reachable as the seek bar's listener.
		// Its constructor sets the bar to 50, and whenever that changes the bar's value it stores
		// a factor of 1.0 in settings.
		new SpeedSetupUiController(this, settings);
		
		listLayout = findViewById(R.id.listLayout);
		searchButtonLayout = findViewById(R.id.searchButtonLayout);

		QuickMenu quickMenu = new QuickMenu(this, (ViewGroup) searchButtonLayout);
		quickMenu.addItem("Go search for some lyrics files", R.drawable.scan_now_button, ScanActivity.class);
		new HeaderController(this).setTitle("My LRCs");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		MetricsActivity.startFlurrySession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MetricsActivity.stopFlurrySession(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on each resume so the list reflects records added or deleted while this screen
		// was in the background.
		lyricsFileList = new LyricsFileListProvider(getApplicationContext());
		showFileListOrSearchButton();
		
	}


	private void showFileListOrSearchButton() {
		int lyricsFileCount;
		// The emptiness check and the record fetch each open their own table instance, so two
		// separate queries are made.
		if (lyricsFileList.isEmpty()) {
			searchButtonLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			lyricsFileCount = 0;
		} else {
			searchButtonLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			List<LyricsFile> list = lyricsFileList.getLyricsFilesFromDb();
			populateViewWithFileList(list);
			lyricsFileCount = list.size();
		}
		
		// Logged on every resume with event name "FileListActivity.fileCount" and the count as
		// text, 0 when the search button is shown.
		MetricsActivity.logEventWithOneParam(getClass().getSimpleName() + ".fileCount", "fileCount", String.valueOf(lyricsFileCount));
	}


	private void populateViewWithFileList(List<LyricsFile> files) {
		// The adapter is created on the first non-empty resume only, and later resumes reload its
		// list in place.
		ListAdapter listAdapter = getListAdapter();
		if (listAdapter == null) {
			listAdapter = new FileListArrayAdapter(this, files);
			setListAdapter(listAdapter);
		} else {
			((FileListArrayAdapter) listAdapter).reloadData(files);
		}
		ListView listView = getListView();
		// The click listener is set again on every call, and each set replaces the previous one.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

				@SuppressWarnings("unchecked")
				ArrayAdapter<LyricsFile> fileAdapter = (ArrayAdapter<LyricsFile>) getListAdapter(); 
				LyricsFile theFile = fileAdapter.getItem(position);
				
				SongDisplayActivity.launchForFile(FileListActivity.this, theFile);
				
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait is requested again before the superclass handles the change, so a rotation does
		// not switch the layout.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onConfigurationChanged(newConfig);
	}

	public static void launch(Activity from) {
		Intent startIntent = new Intent(from, FileListActivity.class);
		from.startActivity(startIntent);
	}
}
