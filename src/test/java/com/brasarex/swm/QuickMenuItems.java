package com.brasarex.swm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * Taps each item that QuickMenu added, in order, and checks the screen it opens.
 */
public class QuickMenuItems {

    /** Each expected value is the activity's class name, then a space and the data where there is any. */
    public static void assertEachOpens(Activity host, int containerId, String... opened) {
        ViewGroup items = (ViewGroup) host.findViewById(containerId);
        assertEquals(opened.length, items.getChildCount());
        for (int i = 0; i < opened.length; i++) {
            ((ViewGroup) items.getChildAt(i)).getChildAt(0).performClick();
            Intent intent = shadowOf(host).getNextStartedActivity();
            String data = intent.getDataString() == null ? "" : " " + intent.getDataString();
            assertEquals(opened[i], intent.getComponent().getClassName() + data);
        }
    }
}
