/*
 * Walks external storage recursively, depth first from its root, and collects every existing,
 * readable regular file whose name ends in ".lrc" in any letter case.
 */
package com.brasarex.swm.filelistactivity;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LyricsFileCrawler {

	private static final String LRC_FILE_EXTENSION = ".lrc";

	public static List<File> findLyricsFiles() {
		List<File> foundLyricsFiles = new ArrayList<File>();
		File rootDirectory = Environment.getExternalStorageDirectory();
		searchForLyricsFile(rootDirectory, foundLyricsFiles );
		return foundLyricsFiles;
	}

	private static void searchForLyricsFile(File f, List<File> foundLyricsFiles) {
		if (f.exists()) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				// listFiles returns null for a directory it cannot read, and such a directory is
				// skipped.
				if (files != null) {
					for (File child : files) {
						searchForLyricsFile(child, foundLyricsFiles);
					}
				}
			} else {
				if (f.isFile() && f.canRead()) {
					String filename = f.getName();
					// Lower-casing the name lets "Song.LRC" match as well.
					if (filename.toLowerCase().endsWith(LRC_FILE_EXTENSION)) {
						foundLyricsFiles.add(f);
					}
				}
			}
		}
	}
}
