/*
 * Boots the app under Robolectric through the package's launch intent, then prints the licence
 * dialog's title, text and buttons, and the labels of the menu items. Nothing is asserted.
 */
package com.brasarex.swm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric as the phone's launcher would, and prints its first screen.
 * Not a test: run it with mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the printout follows whichever
        // activity the manifest marks as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

        // Each Robolectric run starts with empty preferences, so the licence is not yet accepted
        // and the latest dialog is expected to be it.
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== " + shadowOf(eula).getTitle() + " ==");
        System.out.println(shadowOf(eula).getMessage());
        System.out.println("[" + eula.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                + eula.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");

        System.out.println("== " + activity.getTitle() + " ==");
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menuContainerLinearLayout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) menu.getChildAt(i);
            // Each menu item is cast as a group whose second child is its label TextView.
            System.out.println("* " + ((TextView) item.getChildAt(1)).getText());
        }
    }
}
