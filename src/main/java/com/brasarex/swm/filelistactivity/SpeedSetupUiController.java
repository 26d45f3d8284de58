/*
 * Binds the speed seek bar to a playback scale factor. Each progress change is mapped to a cubic
 * factor, shown as a whole percentage in the text view and written to Settings. The controller
 * lives only as the bar's listener.
 */
package com.brasarex.swm.filelistactivity;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brasarex.swm.R;
import com.brasarex.swm.Settings;

public class SpeedSetupUiController implements SeekBar.OnSeekBarChangeListener {

	public static final String EXTRA_KEY_SPEED_SCALE_FACTOR = "EXTRA_KEY_SPEED_SCALE_FACTOR";

	private TextView speedScaleTextView;
	private SeekBar speedScaleSeekBar;
	
	private float scaleFactor;
	private final Settings settings;
	
	public SpeedSetupUiController(Activity a, Settings settings) {
		this.settings = settings;
		
		speedScaleTextView = (TextView) a.findViewById(R.id.speedScaleTextView);
		speedScaleSeekBar = (SeekBar) a.findViewById(R.id.speedScaleSeekBar);
		speedScaleSeekBar.setOnSeekBarChangeListener(this);
		// Setting progress 50 gives (50 + 50) / 100 = 1.0, cubed 1.0, so the bar starts at "100 %"
		// whenever this changes its value.
		speedScaleSeekBar.setProgress(50);
	}
	

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Shifting by 50 and cubing makes the low end fine-grained and the high end steep:
		// progress 0 gives 0.5³ = 0.125, shown as "13 %", and progress 100 gives 1.5³ = 3.375,
		// shown as "338 %".
		float newScaleFactor = (progress + 50.0f)/100f;
		newScaleFactor = newScaleFactor*newScaleFactor*newScaleFactor;
		setSpeedScaleFactor(newScaleFactor);
	}

	private void setSpeedScaleFactor(float newScaleFactor) {
		scaleFactor = newScaleFactor;
		// The factor is rounded to a whole percent for display only; the unrounded value is stored
		// in settings.
		speedScaleTextView.setText(String.format("%d %%", Math.round(scaleFactor*100)));
		settings.setScaleFactor(scaleFactor);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
	
								   

}
