/*
 * Background scan that crawls storage for .lrc files, labels each one with its file name and
 * stores only those whose absolute path is not yet in the table. The number of newly stored files
 * is then passed to the listener on the UI thread. startSearch runs the task, and AsyncTask allows
 * each instance to be executed only once.
 */
package com.brasarex.swm.filelistactivity;

import android.content.Context;
import android.os.AsyncTask;

import com.brasarex.swm.db.LyricsFilesTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LyricsFilesFinderTask extends AsyncTask<Void, Void, Integer> {

	private final Context context;

	public LyricsFilesFinderTask(final Context context, OnSearchFinishedListener onSearchFinishedListener) {
		this.context = context;
		this.onSearchFinishedListener = onSearchFinishedListener;
	}
	
	private final OnSearchFinishedListener onSearchFinishedListener;
	
	
	
	public static interface OnSearchFinishedListener {
		public void onSearchFinished(int numberOfFilesFound);
	}
	
	public void startSearch() {
		execute();
	}
	
	/**
	 * Each found file becomes a record labelled with its plain file name, with no id or UUID yet.
	 */
	private ArrayList<LyricsFile> findLyricsFiles() {
		List<File> files = LyricsFileCrawler.findLyricsFiles();
		ArrayList<LyricsFile> result = new ArrayList<LyricsFile>();
		for (File f : files) {
			LyricsFile lyricsFile = new LyricsFile(f, f.getName());
			result.add(lyricsFile);
		}
		return result;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		final ArrayList<LyricsFile> foundFiles = findLyricsFiles();
		List<LyricsFile> newlyFoundFiles = new ArrayList<LyricsFile>();
		
		// When the crawl finds nothing, the table is never opened and the result is 0.
		if (foundFiles.size() > 0) {
			LyricsFilesTable lyricsFilesTable = new LyricsFilesTable(context);
			List<LyricsFile> existingFiles = lyricsFilesTable.getLyricsFiles();
			for (LyricsFile lyricsFile : foundFiles) {
				// Each found file is compared with every stored record by absolute path, so 200
				// found files against 1000 stored ones take up to 200,000 comparisons.
				if (!fileWithSameFileNameIsAlreadyInList(lyricsFile, existingFiles)) {
					newlyFoundFiles.add(lyricsFile);
				}
			}
			
			lyricsFilesTable.addFiles(newlyFoundFiles);
		}
		
		// Only files added in this run are counted, not everything the crawl found.
		return Integer.valueOf(newlyFoundFiles.size());
	}

	private boolean fileWithSameFileNameIsAlreadyInList(LyricsFile lyricsFile,
			List<LyricsFile> existingFiles) {
		for (LyricsFile existingFile : existingFiles) {
			if (lyricsFile.file.getAbsolutePath().equals(existingFile.file.getAbsolutePath())) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onPostExecute(Integer numberOfFilesFound) {
		// A null listener is allowed; the result is then simply dropped.
		if (numberOfFilesFound != null && onSearchFinishedListener!= null) {
			onSearchFinishedListener.onSearchFinished(numberOfFilesFound);
		}
	}
	
}
