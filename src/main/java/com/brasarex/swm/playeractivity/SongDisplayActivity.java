/*
 * Plays an LRC file as timed, scrolling lyrics. onCreate loads and parses the file from the
 * intent's Uri and builds one TextView per line with ids 1..n. It records each id's timestamp in
 * schedule, then queues one delayed message per line on textViewSwitchHandler. When a message is
 * due, the handler unmarks the previous line, scrolls to the new one, works out the line's
 * duration and hands the view to CurrentTextController. A separate 100 ms tick advances that
 * line's coloring. Taps, media keys and ReportingScrollView touches requeue or cancel the
 * messages, and every delay is divided by the settings' speed factor.
 */
package com.brasarex.swm.playeractivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasarex.common.VU;
import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.LrcFile;
import com.brasarex.swm.LyricsParser;
import com.brasarex.swm.R;
import com.brasarex.swm.Settings;
import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.editfileactivity.EditFileActivity;
import com.brasarex.swm.editfileactivity.LyricsFileLoadHelper;
import com.brasarex.swm.filelistactivity.LyricsFile;
import com.brasarex.swm.webviewactivity.HeaderController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongDisplayActivity extends MetricsActivity
        implements View.OnClickListener,
        ReportingScrollView.HoldingListener {
    /**
     * This Bundle key is set only on the message for the line jumped to; true selects a 1 s scroll
     * instead of 6 s.
     */
    private static final String USER_CLICKED_ON_VIEW = "USER_CLICKED_ON_VIEW";
    private ReportingScrollView scrollView;
    private LinearLayout containerLayout;
    /**
     * Maps a TextView id (the 1-based line index) to that line's unscaled timestamp in ms; ids are
     * consecutive, so id + 1 is the next line.
     */
    Map<Integer, Long> schedule = new HashMap<Integer, Long>();
    private Handler textViewSwitchHandler;
    /**
     * Lets stopPlayback remove messages only once until playback is restarted.
     */
    private boolean stopped;
    private TextView songTextView;
    private TextView artistTextView;
    private View pausedOverlayLayout;


    //milliseconds
    private long startLineTime;
    private Handler progressbarUpdateHandler;
    /**
     * Scaled duration of the active line in ms; it stays 0 until a line with a successor activates
     * and keeps its previous value for the last line.
     */
    private long lineDuration;
    public static final int DEFAULT_TEXT_COLOR = Color.rgb(119, 119, 119);
    /**
     * Id of the line that most recently became active; goToNextLine advances from it.
     */
    protected int currentViewId;
    /**
     * Divisor for every file timestamp; for example, 2 plays a line stamped at 10000 ms after 5000
     * ms.
     */
    private float speedFactor;
    protected CurrentTextController currentTextController;


    private Settings settings;
    /**
     * Both counters are logged in onStop.
     */
    private int scrolledCount;
    private int lineClicked;
    private LyricsFile lyricsFile;
    protected TextView lastActiveView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateButAllowLandscape(savedInstanceState);
        scrolledCount = 0;
        lineClicked = 0;
        // Keeps the screen on while lyrics play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.player_screen);

        containerLayout = (LinearLayout) findViewById(R.id.container);
        scrollView = (ReportingScrollView) findViewById(R.id.scrollView);

        HeaderController ctrl = new HeaderController(this);
        ctrl.setNextButton(R.drawable.edit_button, new Runnable(){
            public void run(){
                EditFileActivity.launchForFile(SongDisplayActivity.this, lyricsFile);
            }
        });
        ctrl.setTitle("LRC player");

        artistTextView = (TextView) findViewById(R.id.artistTextView);
        songTextView = (TextView) findViewById(R.id.songTitleTextView);
        pausedOverlayLayout = findViewById(R.id.pausedOverlayLayout);
        currentViewId = 1;
        // This handler runs on the main thread, so its first tick comes after onCreate returns, by
        // which time currentTextController has been assigned.
        progressbarUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                long now = SystemClock.elapsedRealtime();
                // onResume sets startLineTime to Long.MAX_VALUE, so no marking happens until a
                // line message sets it to the current time.
                if (now > startLineTime) {
                    // For example, 1500 ms into a 3000 ms line gives 0.5, so half the characters
                    // are marked.
                    float percentageFloat = (now - startLineTime) / (float) lineDuration;
                    currentTextController.updatePercentage(percentageFloat);
                }
                // Reschedules itself, so it ticks every 100 ms until onPause or stopPlayback
                // removes message 0.
                sendEmptyMessageDelayed(0, 100);
            }
        };
        currentTextController = new CurrentTextController();
        progressbarUpdateHandler.sendEmptyMessageDelayed(0, 100);
        textViewSwitchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int idOfTextView = msg.what;
                boolean isUserAction = msg.getData().getBoolean(USER_CLICKED_ON_VIEW, false);

                // Searches the container by id; the ids are the same as the schedule keys.
                TextView textView = (TextView) containerLayout.findViewById(idOfTextView);
                if (textView != null) {
                    // Resets the previous line to plain default-colored text before the new line
                    // becomes active.
                    if (lastActiveView != null) {
                        String text = String.valueOf(lastActiveView.getText());
                        SpannableString unmarkedText = new SpannableString(text);
                        unmarkedText.setSpan(new ForegroundColorSpan(DEFAULT_TEXT_COLOR), 0, text.length(), 0);
                        lastActiveView.setText(unmarkedText);
                        lastActiveView.setTextColor(DEFAULT_TEXT_COLOR);
                    }
                    int yPositionOfThisTextView = textView.getTop();
                    int duration = isUserAction ? 1000 : 6000;
                    // Scrolls so the line's top sits 100 px below the visible top edge.
                    scrollView.slowScrollTo(yPositionOfThisTextView - 100, duration);
                    lastActiveView = textView;
                    currentViewId = idOfTextView;

                    startLineTime = SystemClock.elapsedRealtime();
                    // The last line has no next entry, so its duration stays unchanged.
                    Long nextLineTime = schedule.get(idOfTextView + 1);
                    if (nextLineTime != null) {
                        lineDuration = convertDelay(nextLineTime) - convertDelay(schedule.get(idOfTextView));
                    }
                    // The marking itself moves to this view on the next progress tick.
                    currentTextController.switchToNextTextView(textView);
                }
            }
        };
        Intent intent = this.getIntent();
        settings = new Settings(getApplicationContext());
        speedFactor = settings.getScaleFactor();

        Uri uri = intent.getData();
        if (uri != null) {
            LyricsFilesTable lyricsFilesTable = new LyricsFilesTable(this);
            LyricsFileLoadHelper lyricsFileLoadHelper = new LyricsFileLoadHelper(lyricsFilesTable);

            // Parsing returns null when the file cannot be read; the activity then finishes.
            lyricsFile = lyricsFileLoadHelper.loadFile(intent.getData());
            LyricsParser lyricsParser = new LyricsParser();
            LrcFile lrcFile = lyricsParser.parseLyricsFile(this, lyricsFile);
                if(lrcFile == null){
                    Toast.makeText(this, "Can not access file. Is the device connected via USB?", Toast.LENGTH_LONG).show();
                    finish();
                } else {

                showFileInfoOnUi(lrcFile);

                // Views must exist first, because addUiLine fills schedule and createScrollEvents
                // reads it.
                createViewsForLines(lrcFile.lines);

                createScrollEvents();

                scrollView.setHoldingListener(this);
            }
        } else {
            // this activity was launched without a Uri
            finish();
        }
    }

    private void showFileInfoOnUi(LrcFile lrcFile) {
        String title = lrcFile.title;
        String artist = lrcFile.artist;

        songTextView.setText("Title: " + safeFormatInfoField(title));
        artistTextView.setText("Artist: " + safeFormatInfoField(artist));
    }

    private String safeFormatInfoField(String info) {
        String res;
        // Missing title or artist shows as "n/a".
        if (info == null) {
            res = "n/a";
        } else {
            res = info;
        }
        return res;
    }

    private void createViewsForLines(List<LineAtTime> lineAtTimes) {
        // Ids start at 1 and follow file order, so schedule keys run 1..n.
        int currentViewId = 1;
        for (LineAtTime lineAtTime : lineAtTimes) {
            addUiLine(containerLayout, lineAtTime, currentViewId);
            ++currentViewId;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause removed the queued line messages, so after a resume nothing advances until a tap
        // or media key requeues them.
        startLineTime = Long.MAX_VALUE;
        // If the file disappeared while the screen was away, the screen closes.
        if (!lyricsFile.file.exists()) {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ArrayList<Integer> keys = new ArrayList<Integer>();
        keys.add(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        keys.add(KeyEvent.KEYCODE_MEDIA_NEXT);
        keys.add(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        keys.add(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        keys.add(KeyEvent.KEYCODE_MEDIA_REWIND);
        keys.add(KeyEvent.KEYCODE_MEDIA_STOP);

        // Any of these six media keys advances one line; all keys still reach the default
        // handling.
        if (keys.contains(keyCode)) {
            goToNextLine();
        }

        return super.onKeyUp(keyCode, event);
    }

    private void goToNextLine() {
        // Advances only when a next line exists; the jump is not marked as a user action, so it
        // uses the 6 s scroll.
        if (schedule.containsKey(currentViewId + 1)) {
            jumpToViewAndStartPlayingAgainFromThere(++currentViewId, false);
        }
    }

    private void createScrollEvents() {
        // Line messages carry this activity as their token, so this call removes exactly those
        // messages.
        textViewSwitchHandler.removeCallbacksAndMessages(this);
        for (Integer textViewId: schedule.keySet()) {
            long delayAfterStartOfSongFromFile = schedule.get(textViewId);
            long scaledDelay = convertDelay(delayAfterStartOfSongFromFile);
            // Offset 0 means each line fires at its scaled timestamp measured from now.
            createScrollEvent(textViewId, scaledDelay, 0);
        }
        stopped = false;
    }

    private long convertDelay(long delayAfterStartOfSongFromFile) {
        // The cast truncates; for example, 10001 ms at speed 2 gives 5000 ms.
        return (long)(delayAfterStartOfSongFromFile/speedFactor);
    }

    private void createScrollEvent(int textViewId, long delayAfterStartOfSong, long fastForwardByThisManyMillis) {
        Message message = textViewSwitchHandler.obtainMessage(textViewId, this);
        textViewSwitchHandler.sendMessageDelayed(message, delayAfterStartOfSong - fastForwardByThisManyMillis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the tokened line messages and the progress tick, whose message id is 0.
        textViewSwitchHandler.removeCallbacksAndMessages(this);
        progressbarUpdateHandler.removeMessages(0);
    }

    @Override
    protected void onStop() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("scrolled", String.valueOf(scrolledCount));
        params.put("lineClicked", String.valueOf(lineClicked));
        logEventWithParams("display.userClicks", params);

        super.onStop();
    }

    private void addUiLine(LinearLayout containerLayout, LineAtTime line, int id) {
        TextView textView = new TextView(this);
        textView.setText(line.text);
        textView.setTextAppearance(this, R.style.song_line_text);
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(this);
        // Converts 50 dp to pixels for this screen's density; at density 2 this gives 100 px.
        int pxHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        textView.setMinHeight(pxHeight);
        containerLayout.addView(textView);


        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        vlp.setMargins(0, 0, 0, 2);
        textView.setLayoutParams(vlp);
        textView.setBackgroundColor(Color.BLACK);

        textView.setId(id);
        textView.setBackgroundResource(R.drawable.line_background);
        // Registers the line's timestamp under its view id, which drives all later scheduling.
        schedule.put(textView.getId(), line.milliSecondsFromStart);
    }

    // the user tapped a line: continue playback from there
    @Override
    public void onClick(View view) {
        lineClicked ++;
        jumpToViewAndStartPlayingAgainFromThere(view.getId(), true);
    }

    private void jumpToViewAndStartPlayingAgainFromThere(int viewId, boolean isTriggeredByUserAction) {
        // Pending line messages are cleared before new ones are queued from the target line.
        textViewSwitchHandler.removeCallbacksAndMessages(this);
        VU.gone(pausedOverlayLayout);
        long delayForClickedView = schedule.get(viewId);

        for (int key: schedule.keySet()) {
            TextView lineView = (TextView) findViewById(key);
            // Resets every line to plain text, dropping any marking spans.
            lineView.setText(lineView.getText().toString());
            if (key >= viewId) {
                Message message = textViewSwitchHandler.obtainMessage(key, this);
                Bundle bundle = new Bundle();
                // only the line jumped to carries whether the user triggered it (faster scroll)
                if (key == viewId) {
                    bundle.putBoolean(USER_CLICKED_ON_VIEW, isTriggeredByUserAction);
                    message.setData(bundle);
                }
                // Delays are relative to the target line; for example, jumping to a line at 20000
                // ms fires it at once and the next line, at 23000 ms, after 3000 ms (scaled).
                long delayForThisView = schedule.get(key) - delayForClickedView;

                textViewSwitchHandler.sendMessageDelayed(message, convertDelay(delayForThisView));
            }
        }

        // Restarts the progress tick, which stopPlayback or onPause may have removed.
        progressbarUpdateHandler.sendEmptyMessageDelayed(0, 100);
        stopped = false;
    }

    @Override
    public void stopPlayback() {
        // Acts only once per stop, so repeated touch events during one gesture do nothing further.
        if (!stopped) {
            progressbarUpdateHandler.removeMessages(0);
            stopped = true;
            textViewSwitchHandler.removeCallbacksAndMessages(this);
        }
    }

    @Override
    public void showOverlay() {
        // Counts each overlay display as one scroll for the onStop metrics.
        scrolledCount++;
        VU.show(pausedOverlayLayout);
    }

    public static void launchForFile(Activity activity, LyricsFile lyricsFile) {
        Intent intent = new Intent(activity, SongDisplayActivity.class);
        // The helper puts the file reference into the intent, and onCreate reads it back through
        // intent.getData().
        LyricsFileLoadHelper.addIntentDataForFile(intent, lyricsFile);
        activity.startActivity(intent);
    }
}
