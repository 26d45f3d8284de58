/*
 * Carries a record's identity between activities in an intent's data URI. addIntentDataForFile
 * writes a URI whose path is "rowByUuid" followed by the record's UUID, and loadFile reads those
 * two path segments back and looks the record up in the lyrics table.
 */
package com.brasarex.swm.editfileactivity;

import android.content.Intent;
import android.net.Uri;
import android.util.AndroidRuntimeException;

import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.filelistactivity.LyricsFile;

import java.util.List;
import java.util.UUID;

public class LyricsFileLoadHelper {
		private final LyricsFilesTable lyricsFilesTable;
	
		public LyricsFileLoadHelper(LyricsFilesTable lyricsFilesTable) {
			this.lyricsFilesTable = lyricsFilesTable;
		}
		
		public LyricsFile loadFile(Uri data) {
			UUID uuidOfFile = getUUidFromIntent(data);
			return lyricsFilesTable.getFile(uuidOfFile);
		}
		

		/**
		 * The first path segment must be "rowByUuid" or an AndroidRuntimeException is thrown. A
		 * path with no segments fails earlier on get(0), and a malformed second segment makes
		 * UUID.fromString throw IllegalArgumentException.
		 */
		private UUID getUUidFromIntent(Uri data) {
			List<String> pathSegments = data.getPathSegments();
			if (!pathSegments.get(0).equals("rowByUuid")) {
				throw new AndroidRuntimeException("UUID of file not provided: intent data=" + data.toString());
			}
					
			String uuid = pathSegments.get(1); 

			return UUID.fromString(uuid); 
		}

		public static void addIntentDataForFile(Intent intent, LyricsFile file) {
			Uri uri = Uri.parse("lyricsfile://lyrics.example/rowByUuid/" + file.getUuid());
			intent.setData(uri);
		}
}
