/*
 * Turns a lyrics file into an LrcFile: loadText reads the file through the content resolver in the
 * charset found by CharsetDetector, and parseLines walks the lines in order. Each line that starts
 * with a time tag becomes a LineAtTime holding the remaining text and the time in milliseconds,
 * while info tags such as artist and title are gathered into a map. Lines without a leading time
 * tag never reach the lyric list, and only the "ar" and "ti" entries of the map end up in the
 * result.
 */
package com.brasarex.swm;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.util.AndroidRuntimeException;

import com.brasarex.swm.filelistactivity.LyricsFile;
import com.brasarex.swm.playeractivity.CharsetDetector;
import com.brasarex.swm.playeractivity.LineAtTime;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricsParser {

    /**
     * Needs "[" at the line start, two digits, any one non-digit separator, then two digits and
     * anything up to "]"; group 3 is the rest of the line, so only the first time tag on a line is
     * read.
     */
    private Pattern timeInfoPattern = Pattern.compile("^\\[(\\d\\d)\\D(\\d\\d[^]]*)](.*)");
    /**
     * The value runs up to the first "]", e.g. "[ar:Some Artist]" gives key "ar"; only the first
     * such tag on a line is used, and a later line with the same key overwrites an earlier one.
     */
    private Pattern fileInfoValuePattern = Pattern.compile("\\[(al|ar|by|offset|re|ti|ve):([^\\]]+)\\]");


    public LrcFile parseLyricsFile(Activity activity, LyricsFile lyricsFile) {

        // An unreadable file yields null rather than an empty LrcFile, so callers must check for
        // it.
        if ( ! lyricsFile.file.canRead()) {
            return null;
        }
        List<String> lines = loadText(activity.getContentResolver(), lyricsFile);
        return parseLines(lines);
    }

    public LrcFile parseLines(List<String> fileLines) {
        List<LineAtTime> linesWithTimes = new ArrayList<LineAtTime>(fileLines.size());
        Map<String, String> infoFields = new HashMap<String, String>();

        for (String line : fileLines) {
            String everythingButTheTimeTag = "";

            Matcher matcher = timeInfoPattern.matcher(line);
            // The pattern's "^" anchor means a time tag anywhere but the line start is ignored.
            boolean matchFoundOnTimeInfo = matcher.find();

            String timeAsString;
            long timeForLine;
            if (matchFoundOnTimeInfo) {
                String minutesText = matcher.group(1);
                String secondsText = matcher.group(2);
                everythingButTheTimeTag = matcher.group(3);

                // Only tested against null below, as the marker that a time tag matched.
                timeAsString = minutesText + "m, " + secondsText + "s";
                float minutes = Float.parseFloat(minutesText);  //always two digits, so this never fails
                // Stripping zeros and swapping ':' turns "05:50" into "5.50", which parses as 5.5
                // seconds.
                secondsText = removeZerosPrefixing(secondsText);
                secondsText = secondsText.replace(":", ".");    //accepts ':' as the decimal separator
                float seconds = 0;
                try {
                    // Seconds that fail to parse stay 0, so the line keeps just its minutes; "00"
                    // is stripped to empty text, fails here and still ends up as 0.
                    seconds = Float.parseFloat(secondsText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // E.g. "[02:05.25]" gives 2 * 60 + 5.25 = 125.25 s, stored as 125250 ms; the cast
                // drops any fraction of a millisecond.
                float fullSeconds = seconds + minutes * 60;
                timeForLine = (long) (fullSeconds * 1000);
            } else {
                timeAsString = null;
                timeForLine = -1;
            }

            // Timed lines keep their file order; tag-only lines such as "[ar:...]" are left out.
            if (timeAsString != null) {
                linesWithTimes.add(new LineAtTime(everythingButTheTimeTag, timeForLine));
            }

            // Tested on every line, timed or not, and without an anchor, so the info tag may sit
            // anywhere in the line.
            Matcher fileInfoMatcher = fileInfoValuePattern.matcher(line);
            boolean matchFoundOnFileInfo = fileInfoMatcher.find();
            if (matchFoundOnFileInfo) {
                String key = fileInfoMatcher.group(1);
                String value = fileInfoMatcher.group(2);
                infoFields.put(key, value);
            }
        }

        // A missing tag leaves artist or title null, which buildFileNameOrFallBack handles; the
        // other collected keys go unused here.
        String artist = infoFields.get("ar");
        String title = infoFields.get("ti");
        return new LrcFile(artist, title, linesWithTimes);
    }

    private String removeZerosPrefixing(String secondsText) {
        // Removes every leading zero, so "07.5" becomes "7.5" and "00" becomes empty text.
        return secondsText.replaceAll("^0*", "");
    }

    private List<String> loadText(ContentResolver contentResolver, LyricsFile lyricsFile) {
        Uri uri = Uri.fromFile(lyricsFile.file);
        // The detected charset name is handed to the reader below so the bytes decode with it.
        String charSet = new CharsetDetector(contentResolver).detectCharset(uri);
        try {
            InputStream fis = contentResolver.openInputStream(uri);
            return loadLinesFromInputStream(fis, charSet);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A file that cannot be opened becomes an unchecked exception instead of a null or
            // empty result.
            throw new AndroidRuntimeException("error reading uri:" + uri);
        }
    }

    private List<String> loadLinesFromInputStream(InputStream inputStream, String charSet) {
        ArrayList<String> lyricsFileLines = new ArrayList<String>();
        // Closing the reader also closes the stream opened in loadText.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charSet))) {
            String thisLine;
            while ((thisLine = reader.readLine()) != null) {
                lyricsFileLines.add(thisLine);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return lyricsFileLines;
    }
}
