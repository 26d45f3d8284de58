/*
 * Holds the artist, title and timed lines parsed from a lyrics file and derives a file name for
 * saving it.
 */
package com.brasarex.swm;

import com.brasarex.swm.playeractivity.LineAtTime;

import java.util.List;

public class LrcFile {
    public String               artist;
    public String               title;
    public List<LineAtTime>     lines;

    public LrcFile() { }

    public LrcFile(String artist, String title, List<LineAtTime> lines) {
        this.artist = artist;
        this.title = title;
        this.lines = lines;
    }

    public String buildFileNameOrFallBack(String fallbackTitle) {
        String fileName;
        // Three cases: both known gives "Artist - Title.lrc", only the title gives "(Unknown
        // artist) - Title.lrc", and a missing title uses fallbackTitle even when the artist is
        // known.
        if (artist == null || title == null) {
            if (title != null) {
                fileName = String.format("(Unknown artist) - %s.lrc", title);
            } else {
                fileName = String.format("%s.lrc", fallbackTitle);
            }
        } else {
            fileName = String.format("%s - %s.lrc", artist, title);
        }
        return fileName;
    }


}
