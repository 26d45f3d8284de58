/*
 * Drives the header views of the current activity's layout. Its back button finishes the activity,
 * setTitle writes the title text, and setNextButton shows the right button with a background and a
 * click action. Each setter returns this, so calls can be chained. The constructor looks up the
 * back button at once, so the layout must already be set.
 */
package com.brasarex.swm.webviewactivity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brasarex.swm.R;

public class HeaderController implements View.OnClickListener {

    private final Activity activity;
    
    public HeaderController(Activity activity) {
        this.activity = activity;
        View backButton = activity.findViewById(R.id.leftButton);
        backButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
    public HeaderController setTitle(String title) {
        ((TextView) activity.findViewById(R.id.titleTextView)).setText(title);
        return this;
    }
    
    /**
     * bg is a drawable resource id. The button is made visible only here, and each tap runs the
     * given runnable.
     */
    public HeaderController setNextButton(int bg, final Runnable runnable) {
        TextView nextButton = (TextView) activity.findViewById(R.id.rightButton);
        nextButton.setBackgroundResource(bg);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        return this;
    }
    
}
