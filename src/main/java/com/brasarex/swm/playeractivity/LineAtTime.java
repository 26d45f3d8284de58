/*
 * Immutable pair of one lyric line's text and its offset in milliseconds from the song's start.
 */
package com.brasarex.swm.playeractivity;

public class LineAtTime {
    public final String text;
    public final long milliSecondsFromStart;

    public LineAtTime(String text, long milliSecondsFromStart) {
        this.text = text;
        this.milliSecondsFromStart = milliSecondsFromStart;
    }
}
