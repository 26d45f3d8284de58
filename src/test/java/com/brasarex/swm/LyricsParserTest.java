/*
 * Feeds text lines straight to parseLines and checks the timed lines it produces, the artist and
 * title taken from tags, and the file name LrcFile builds.
 */
package com.brasarex.swm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brasarex.swm.playeractivity.LineAtTime;

import org.junit.Test;

import java.util.Arrays;

public class LyricsParserTest {

    private static LrcFile parse(String... lines) {
        return new LyricsParser().parseLines(Arrays.asList(lines));
    }

    @Test
    public void aTimeIsMinutesAndSecondsWithAnyFraction() {
        // [02:30.5] is 2 min 30.5 s, so 150500 ms. [01:02:25] takes the 25 as hundredths, giving
        // 62250. [10.09.10] uses dots and gives 10 min 9.10 s, so 609100.
        LrcFile lrc = parse("[02:30.5]Hi", "[00:00.00]start", "[01:02:25]colon", "[10.09.10]dots");
        long[] expected = {150500, 0, 62250, 609100};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], lrc.lines.get(i).milliSecondsFromStart);
        }
        assertEquals("Hi", lrc.lines.get(0).text);
    }

    @Test
    public void onlyTheFirstTimeTagAtTheStartOfALineMakesALine() {
        // Only the last input line becomes a line. The untagged line, the tag after text and the
        // single-digit minutes are all ignored, and the second tag stays in the text.
        LrcFile lrc = parse("no tag", "sung [00:01.00]late", "[0:01.00]short minutes", "[00:01.00][00:05.00]twice");

        assertEquals(1, lrc.lines.size());
        LineAtTime line = lrc.lines.get(0);
        assertEquals(1000, line.milliSecondsFromStart);
        assertEquals("[00:05.00]twice", line.text);
    }

    @Test
    public void artistAndTitleComeFromTheirTagsAndTheLastOneWins() {
        // The ar tag that follows text on a timed line still counts and replaces First.
        LrcFile lrc = parse("[ar:First]", "[ti:Title]", "[00:01.00]line [ar:Second]", "[al:Album]");
        assertEquals("Second", lrc.artist);
        assertEquals("Title", lrc.title);

        // Neither an unknown tag nor an empty ti sets anything, so both fields stay null.
        LrcFile untagged = parse("[00:01.00]line", "[xx:Unknown]", "[ti:]");
        assertNull(untagged.artist);
        assertNull(untagged.title);
    }

    @Test
    public void theFileNameComesFromArtistAndTitleOrTheFallback() {
        assertEquals("A - T.lrc", new LrcFile("A", "T", null).buildFileNameOrFallBack("fb"));
        // A missing artist is replaced by a placeholder, but a missing title switches to the
        // fallback name.
        assertEquals("(Unknown artist) - T.lrc", new LrcFile(null, "T", null).buildFileNameOrFallBack("fb"));
        assertEquals("fb.lrc", new LrcFile("A", null, null).buildFileNameOrFallBack("fb"));
    }
}
