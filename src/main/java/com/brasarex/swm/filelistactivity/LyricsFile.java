/*
 * One lyrics record: the file on disk, an editable display label, a database id that is -1 until
 * set, and a UUID. Equality and hash codes use only the UUID, so two records with the same UUID
 * are equal whatever their paths or labels. The UUID must be set before either is used.
 */
package com.brasarex.swm.filelistactivity;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

	public class LyricsFile {
		private long id;
		public final File file;
		public String label;
		private UUID uuid;
		
		
		public LyricsFile(File file, String label) {
			this.file = file;
			this.label = label;
			this.id = -1;
		}
		
		public static LyricsFile fromUriAndName(String fileUri, String fileName, long fileId,
				UUID uuid) {
			try {
				File fileOnDisk = new File(new URI(fileUri));
				LyricsFile f = new LyricsFile(fileOnDisk, fileName);
				f.setId(fileId);
				f.setUuid(uuid);
				return f;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		@Override
		public String toString() {
			return label;
		}

		public void setId(long id) {
			this.id = id;
		}
		
		public long getId() {
			return id;
		}
		
		public void setUuid(UUID uuid) {
			this.uuid = uuid;
		}
		
		public UUID getUuid() {
			return uuid;
		}
		
		@Override
		public boolean equals(Object o) {
			return (o instanceof LyricsFile) && ((LyricsFile)o).uuid.equals(uuid);
		}
		
		@Override
		public int hashCode() {
			return uuid.hashCode();
		}

	}
