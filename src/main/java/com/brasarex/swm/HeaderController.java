/*
 * Drives the shared header of an activity's screen: the left button finishes the activity, the
 * title text is set on request, and the right button can be given a label and an action. Views are
 * looked up in the activity's current content, so the constructor and both setters need the header
 * layout already set as or inside the content view.
 */
package com.brasarex.swm;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class HeaderController implements View.OnClickListener {

    private final Activity activity;

    public HeaderController(Activity activity) {
        this.activity = activity;
        // If the content view has no leftButton, findViewById returns null and the next line
        // throws.
        View backButton = activity.findViewById(R.id.leftButton);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    public void setTitle(String title) {
        TextView titleTextView = (TextView) activity.findViewById(R.id.titleTextView);
        titleTextView.setText(title);
    }

    public void setNextButton(String text, final Runnable runnable) {
        TextView rightButton = (TextView) activity.findViewById(R.id.rightButton);
        rightButton.setText(text);
        // Made visible here; each call replaces the previous click listener and label.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
    }
}
