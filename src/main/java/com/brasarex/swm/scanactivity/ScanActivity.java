/*
 * Scans external storage for lyrics files and reports how many it found. A tap on the search
 * button first checks that the storage root can be read. It then swaps the button panel for an
 * in-progress panel and runs LyricsFilesFinderTask. The task calls back onSearchFinished, which
 * swaps in the finished panel with a message about the count. That panel also holds a quick-menu
 * entry that opens FileListActivity. The layout's panels are switched only through their
 * visibility.
 */
package com.brasarex.swm.scanactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.QuickMenu;
import com.brasarex.swm.R;
import com.brasarex.swm.filelistactivity.FileListActivity;
import com.brasarex.swm.filelistactivity.LyricsFilesFinderTask;
import com.brasarex.swm.webviewactivity.HeaderController;

import java.io.File;

public class ScanActivity extends MetricsActivity implements View.OnClickListener, LyricsFilesFinderTask.OnSearchFinishedListener {
    
    // ======================================================
    // ~ Fields
    // ======================================================
    
    private View searchLocalFilesButton;
    
    // ======================================================
    // ~ Static
    // ======================================================
    
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }
    
    // ======================================================
    // ~ Life cycle
    // ======================================================
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.scan_screen);
        
        new HeaderController(this)
            .setTitle("Scan SD card");
        // This activity is the click listener, and onClick does not check which view was tapped.
        searchLocalFilesButton = findViewById(R.id.searchButton);
        searchLocalFilesButton.setOnClickListener(this);
        
        // The entry sits inside the finished panel, which onSearchFinished makes visible, so it is
        // shown along with the scan result.
        new QuickMenu(this, (ViewGroup) findViewById(R.id.searchFinishedLinearLayout))
            .addItem("Go straight to your list of LRC files to see your LRC files.", R.drawable.my_lrcs_button, FileListActivity.class, true);
        
    }
    
    // ======================================================
    // ~ Abstract methods and callbacks
    // ======================================================
    
    @Override
    public void onClick(View v) {
        File rootDirectory = Environment.getExternalStorageDirectory();
        // When the root can't be read, only a toast is shown and the panels stay as they are, so
        // the button can be tapped again.
        if(!rootDirectory.canRead()) {
                Toast.makeText(this, "Sorry, can not access the SD card. Is it connected via USB?\n\nIf so, please disconnect.", Toast.LENGTH_LONG).show();
        } else {
            // Begin the search
            findViewById(R.id.searchInProgressLinearLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.searchButtonLinearLayout).setVisibility(View.GONE);
            // Passing this activity as the listener is what routes the result back to
            // onSearchFinished.
            LyricsFilesFinderTask task = new LyricsFilesFinderTask(getApplicationContext(), this);
            task.execute(); // execute with no args
        }
    }
    
    @Override
    public void onSearchFinished(int numberOfFilesFound) {
        findViewById(R.id.searchFinishedLinearLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.searchInProgressLinearLayout).setVisibility(View.GONE);
        
        Resources res = getResources();
        String message;
        // For example, 3 found gives the success string formatted with 3. Zero, or any count that
        // is not positive, gives the none-found string, which takes no argument.
        if(numberOfFilesFound > 0) {
            message = res.getString(R.string.scan_screen_activity__success, numberOfFilesFound);
        } else {
            message = res.getString(R.string.scan_screen_activity__none_found);
        }
        ((TextView) findViewById(R.id.afterSearchMessageTextView)).setText(message);
    }
    
}
