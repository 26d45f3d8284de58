/*
 * Colors the active lyric line progressively and hands the marking over to the next line. The
 * activity's progress handler calls updatePercentage repeatedly. Each call colors the leading
 * fraction of the current TextView's characters. If switchToNextTextView queued a view, the call
 * then resets the old view to the default color and makes the queued view current with its spans
 * dropped, so a switch takes effect only on the next updatePercentage call.
 */
package com.brasarex.swm.playeractivity;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CurrentTextController {
    /**
     * ARGB value with alpha 0xFF, so the color is fully opaque.
     */
    private static final int MARKED_TEXT_COLOR = 0xFFFF22FF;

    /**
     * Pending view; it is non-null only between switchToNextTextView and the next updatePercentage
     * call.
     */
    private TextView switchToThis;
    private TextView textView;

    public void updatePercentage(float percentage)
    {
        if(textView != null) {
            CharSequence text = textView.getText();
            int length = text.length();
            // For example, 40 characters at 0.25 gives 10; a fraction above 1 is clamped to the
            // length below and a negative result to 0.
            int endPoint = (int) (length * percentage);

            endPoint = Math.min(length, endPoint);
            if (endPoint < 0) endPoint = 0;

            SpannableString str = new SpannableString(text);
            str.setSpan(new ForegroundColorSpan(MARKED_TEXT_COLOR), 0, endPoint, 0);
            textView.setText(str);
        }

        // The switch runs after marking, so the old view's marking is immediately replaced by an
        // all-default-color span.
        if(switchToThis != null)
        {
            if(textView != null) {
                CharSequence previousText = textView.getText();
                SpannableString unmarkedText = new SpannableString(previousText);
                unmarkedText.setSpan(new ForegroundColorSpan(SongDisplayActivity.DEFAULT_TEXT_COLOR), 0, previousText.length(), 0);
                textView.setText(unmarkedText);
            }
            textView = switchToThis;
            // Setting plain String text drops any spans left on the newly current view from
            // earlier playback.
            String text = textView.getText().toString();
            textView.setText(text);

            switchToThis = null;
        }
    }

    /**
     * Only records the view; the actual handover happens in the next updatePercentage call.
     */
    public void switchToNextTextView(TextView textView) {
        this.switchToThis = textView;
    }
}
