/*
 * Checks that GetLrcsActivity's menu holds five items, in order, and that tapping each one starts
 * its screen. The last three start the same web view activity, each with a different asset page as
 * data.
 */
package com.brasarex.swm.getlrcsactivity;

import com.brasarex.swm.QuickMenuItems;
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
        // The order of the expected values must match the order of the items in the container.
        QuickMenuItems.assertEachOpens(Robolectric.setupActivity(GetLrcsActivity.class), R.id.menuContainerLinearLayout,
                WebSearchActivity.class.getName(), ScanActivity.class.getName(),
                WebViewActivity.class.getName() + " file:///android_asset/browse.html",
                WebViewActivity.class.getName() + " file:///android_asset/create.html",
                WebViewActivity.class.getName() + " file:///android_asset/email.html");
    }
}
