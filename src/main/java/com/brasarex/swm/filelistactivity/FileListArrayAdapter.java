/*
 * Draws each lyrics record as one row showing its label. The list passed in is the same object the
 * superclass holds, so reloadData's in-place clear and addAll changes the rows the superclass
 * counts, followed by a redraw.
 */
package com.brasarex.swm.filelistactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brasarex.swm.R;

import java.util.List;

	public class FileListArrayAdapter extends ArrayAdapter<LyricsFile> {

		private LayoutInflater inflator;
		private List<LyricsFile> files;

		public FileListArrayAdapter(Context context, List<LyricsFile> files) {
			super(context, R.id.fileNameTextView, files);
			inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.files = files;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused, and a new one is inflated only when none is supplied.
			if (v == null) {
				v = inflator.inflate(R.layout.row, null);
			}

			LyricsFile file = files.get(position);
			if (file != null) {
				TextView fileNameTextView = (TextView) v.findViewById(R.id.fileNameTextView);
				fileNameTextView.setText(file.label);
			}
			
			return v;
		}

		/**
		 * Mutates the list given at construction, so that list must support clear and addAll.
		 */
		public void reloadData(List<LyricsFile> newFiles) {
			files.clear();
			files.addAll(newFiles);
			notifyDataSetChanged();
		}
	}
