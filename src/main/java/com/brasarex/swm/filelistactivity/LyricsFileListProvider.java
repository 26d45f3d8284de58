/*
 * Opens a new lyrics table on each call, either to check whether it is empty or to fetch all
 * stored records.
 */
package com.brasarex.swm.filelistactivity;

import android.content.Context;

import com.brasarex.swm.db.LyricsFilesTable;

import java.util.List;

public class LyricsFileListProvider {

	private final Context context;

	public LyricsFileListProvider(Context c) {
		this.context = c;
	}
	
	public boolean isEmpty() {
		return new LyricsFilesTable(context).isEmpty();
	}
	
	public List<LyricsFile> getLyricsFilesFromDb() {
		return new LyricsFilesTable(context).getLyricsFiles();
	}
	
}
