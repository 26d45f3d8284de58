package com.brasarex.swm.getlrcsactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.brasarex.swm.R;
import com.brasarex.swm.scanactivity.ScanActivity;
import com.brasarex.swm.webviewactivity.WebViewActivity;
import com.brasarex.swm.websearchactivity.WebSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetLrcsActivityTest {

    @Test
    public void eachOfTheFiveWaysOpensItsScreen() {
        GetLrcsActivity howTo = Robolectric.setupActivity(GetLrcsActivity.class);
        ViewGroup items = (ViewGroup) howTo.findViewById(R.id.menuContainerLinearLayout);
        String[] opened = {
                WebSearchActivity.class.getName(), ScanActivity.class.getName(),
                WebViewActivity.class.getName() + " file:///android_asset/browse.html",
                WebViewActivity.class.getName() + " file:///android_asset/create.html",
                WebViewActivity.class.getName() + " file:///android_asset/email.html"};

        assertEquals(opened.length, items.getChildCount());
        for (int i = 0; i < opened.length; i++) {
            ((ViewGroup) items.getChildAt(i)).getChildAt(0).performClick();
            Intent intent = shadowOf(howTo).getNextStartedActivity();
            String data = intent.getDataString() == null ? "" : " " + intent.getDataString();
            assertEquals(opened[i], intent.getComponent().getClassName() + data);
        }
    }
}
