/*
 * Plays stored LRC files in SongDisplayActivity, started through launchForFile from a file list.
 * The main looper's clock is advanced to check which line is highlighted: at a stored speed, after
 * a tapped line, after media-next keys and while the scroll is held. Further checks cover the edit
 * button and a file deleted before it opens.
 */
package com.brasarex.swm.playeractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarex.swm.R;
import com.brasarex.swm.Settings;
import com.brasarex.swm.StoredLrc;
import com.brasarex.swm.editfileactivity.EditFileActivity;
import com.brasarex.swm.filelistactivity.FileListActivity;
import com.brasarex.swm.filelistactivity.LyricsFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SongDisplayActivityTest {

    /**
     * The list activity is the host that stores files and starts the player.
     */
    private FileListActivity list;

    @Before
    public void setUp() {
        StoredLrc.freshDatabase();
        list = Robolectric.setupActivity(FileListActivity.class);
    }

    private SongDisplayActivity play(LyricsFile file) {
        // The intent that launchForFile started is captured and used to build the player, as a
        // real launch would.
        SongDisplayActivity.launchForFile(list, file);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(SongDisplayActivity.class, intent).setup().get();
    }

    @Test
    public void highlightsEachLineOnTimeAtTheStoredSpeedAndPlaysOnFromATappedLine() throws Exception {
        LyricsFile file = StoredLrc.store(list, "song.lrc", "[ti:Song]", "[ar:Band]",
                "[00:01.00]first line", "[00:02.00]second line", "[00:03.00]third line");
        // The factor is set before the player is built, so playback starts at speed 2.
        new Settings(list).setScaleFactor(2f);
        SongDisplayActivity player = play(file);

        assertEquals("Title: Song", text(player, R.id.songTitleTextView));
        assertEquals("Artist: Band", text(player, R.id.artistTextView));
        LinearLayout lines = (LinearLayout) player.findViewById(R.id.container);
        assertEquals(3, lines.getChildCount());
        TextView first = (TextView) lines.getChildAt(0);
        TextView second = (TextView) lines.getChildAt(1);
        assertEquals("first line", first.getText().toString());

        // At speed 2 the first line starts at 500 ms and the second at 1000 ms.
        idleFor(400);
        // At 400 ms the first line, due at 500, is not marked yet.
        assertFalse(isMarked(first));
        idleFor(400);
        // At 800 ms the first line is marked.
        assertTrue(isMarked(first));
        idleFor(400);
        assertFalse(isMarked(first));
        // At 1200 ms the second line, due at 1000, has taken over.
        assertTrue(isMarked(second));

        // Tapping the first line restarts playback from its time, so 300 ms later the first line
        // is marked again and the second is not.
        first.performClick();
        idleFor(300);
        assertTrue(isMarked(first));
        assertFalse(isMarked(second));

        player.findViewById(R.id.rightButton).performClick();
        Intent editor = shadowOf(player).getNextStartedActivity();
        assertEquals(EditFileActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is given the same /rowByUuid/ path as the player.
        assertEquals("/rowByUuid/" + file.getUuid(), editor.getData().getPath());
    }

    @Test
    public void aMediaKeyMovesOneLineOnAndStopsAtTheLastLine() throws Exception {
        LyricsFile file = StoredLrc.store(list, "keys.lrc",
                "[00:01.00]the first line of the song", "[00:05.00]the second line of the song", "[00:09.00]the end");
        SongDisplayActivity player = play(file);
        LinearLayout lines = (LinearLayout) player.findViewById(R.id.container);
        idleFor(3000);
        // At 3000 ms, between the first line at 1 s and the second at 5 s, the first line is
        // marked.
        assertTrue(isMarked((TextView) lines.getChildAt(0)));

        KeyEvent next = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        // The media-next key moves on to the second line at once instead of waiting for its 5 s
        // time.
        player.onKeyUp(KeyEvent.KEYCODE_MEDIA_NEXT, next);
        idleFor(1000);
        assertFalse(isMarked((TextView) lines.getChildAt(0)));
        assertTrue(isMarked((TextView) lines.getChildAt(1)));

        // From the second line, the first press reaches the last line and the second press does
        // not move past it.
        player.onKeyUp(KeyEvent.KEYCODE_MEDIA_NEXT, next);
        player.onKeyUp(KeyEvent.KEYCODE_MEDIA_NEXT, next);
        idleFor(1000);
        // currentViewId is 3, not higher, after the extra press at the last line.
        assertEquals(3, player.currentViewId);
        assertFalse(isMarked((TextView) lines.getChildAt(1)));
        assertTrue(isMarked((TextView) lines.getChildAt(2)));
    }

    @Test
    public void holdingTheScrollPausesAndShowsTheOverlay() throws Exception {
        LyricsFile file = StoredLrc.store(list, "hold.lrc", "[00:01.00]one", "[00:02.00]two");
        SongDisplayActivity player = play(file);
        View overlay = player.findViewById(R.id.pausedOverlayLayout);
        assertEquals(View.GONE, overlay.getVisibility());

        long now = SystemClock.uptimeMillis();
        View scroll = player.findViewById(R.id.scrollView);
        // Here the down time equals the event time, so the move has no hold time and the overlay
        // stays hidden.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        assertEquals(View.GONE, overlay.getVisibility());
        // Here the down time is 500 ms earlier, so the move counts as a hold and the overlay
        // shows.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now - 500, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idleFor(3000);
        LinearLayout lines = (LinearLayout) player.findViewById(R.id.container);
        // While paused, 3000 ms pass and the first line, due at 1 s, is still not marked.
        assertFalse(isMarked((TextView) lines.getChildAt(0)));

        // Tapping a line ends the pause and hides the overlay.
        lines.getChildAt(0).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void aFileThatCanNotBeReadShowsTheToastAndCloses() throws Exception {
        LyricsFile file = StoredLrc.store(list, "gone.lrc", "[00:01.00]one");
        // The row stays but the file is gone, so the player cannot read it.
        file.file.delete();

        Activity player = play(file);

        assertEquals("Can not access file. Is the device connected via USB?", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs everything that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the first letter shows in the progress colour: of the colour spans on it, the last one set wins. */
    private static boolean isMarked(TextView line) {
        // Plain text with no spans counts as not marked.
        if (!(line.getText() instanceof Spanned)) {
            return false;
        }
        ForegroundColorSpan[] spans = ((Spanned) line.getText()).getSpans(0, 1, ForegroundColorSpan.class);
        return spans.length > 0 && spans[spans.length - 1].getForegroundColor() != SongDisplayActivity.DEFAULT_TEXT_COLOR;
    }
}
