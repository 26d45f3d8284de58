/*
 * Modal yes/no prompt that reports the user's choice to a single listener and then closes itself.
 * The constructor inflates the layout, sets a default title and wires both buttons to onClick;
 * setTitleAndBodyText can then replace that title and fill the body before show().
 */
package com.brasarex.swm.editfileactivity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brasarex.swm.R;

/**
 * Confirmation dialog with given title, message and two buttons ("yes" and "no" by default)
 *
 */
public class ConfirmationDialog extends Dialog implements View.OnClickListener {
	private final OnDialogActionListener listener;

	public ConfirmationDialog(Context context, OnDialogActionListener listener) {
		super(context);
		this.listener = listener;

		setContentView(R.layout.confirmation_dialog);
		setTitle("Are you sure?");

		findViewById(R.id.yesButton).setOnClickListener(this);
		findViewById(R.id.noButton).setOnClickListener(this);

	}
	/**
	 * Both arguments are string resource ids, and the title given here overrides the default set
	 * in the constructor.
	 */
	public void setTitleAndBodyText(int titleRid, int bodyText) {
		setTitle(titleRid);
		((TextView) findViewById(R.id.bodyTextView)).setText(bodyText);

	}

	@Override
	public void onClick(View v) {
		// Any click that is not the yes button, in practice the no button, is reported as false.
		boolean isYesButton = v.getId() == R.id.yesButton;
		listener.onConfirmDialogCompleted(isYesButton);
		// The listener runs before the dialog is dismissed, so callers do not need to close it
		// themselves.
		dismiss();
	}

	public static interface OnDialogActionListener {
		public void onConfirmDialogCompleted(boolean didConfirm);
	}

}
