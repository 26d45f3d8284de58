/*
 * Stores acceptance as one boolean in a private preferences file. show reads that flag before
 * building the dialog, the accept button writes it, and readEula supplies the message text from
 * the assets. Because only accepting writes the flag, every later call to show asks again until
 * the user accepts.
 */
package com.brasarex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.brasarex.swm.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows the licence agreement from the assets until the user accepts it. Refusing finishes the
 * activity.
 */
public class Eula {

    private static final String ASSET_EULA = "eula.txt";
    private static final String PREFERENCES_EULA = "eula";
    private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

    public static void show(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
        // The default of false means a first run, or cleared app data, shows the dialog.
        if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
            return;
        }
        // The dialog is not cancelable, so back or a tap outside cannot dismiss it without a
        // choice being made.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.eula_title)
                .setMessage(readEula(activity))
                .setCancelable(false)
                .setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so a call to show right after this already
                        // sees the flag as set.
                        preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
                    }
                })
                .setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is recorded on refusal, so the next call to show asks again.
                        activity.finish();
                    }
                })
                .show();
    }

    private static CharSequence readEula(Activity activity) {
        StringBuilder text = new StringBuilder();
        // The asset is decoded as UTF-8. readLine drops each line ending and the loop appends '\n'
        // instead, so CRLF text comes back with LF endings only.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(ASSET_EULA), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read failure the lines gathered so far are returned, possibly none, and the
            // dialog still opens with that text.
            e.printStackTrace();
        }
        return text;
    }
}
