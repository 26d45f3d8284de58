/*
 * Main menu screen. It inflates menu_screen, runs the first-start helper, shows the EULA, and then
 * adds four quick menu entries. Two entries open the file list and how-to-get-LRC screens by
 * class, and two open HtmlScreens intents.
 */
package com.brasarex.swm.menuactivity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.brasarex.common.Eula;
import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.FirstStartEverHelper;
import com.brasarex.swm.HtmlScreens;
import com.brasarex.swm.QuickMenu;
import com.brasarex.swm.R;
import com.brasarex.swm.filelistactivity.FileListActivity;
import com.brasarex.swm.getlrcsactivity.GetLrcsActivity;

public class MenuActivity extends MetricsActivity
{
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_screen);
        ViewGroup container = (ViewGroup)findViewById(R.id.menuContainerLinearLayout);
        QuickMenu quickMenu = new QuickMenu(this, container);

        // First-start work and the EULA run before any menu item is added.
        new FirstStartEverHelper(this).doFirstStartStuff();

        Eula.show(this);


        // The first two entries pass literal label text and the last two pass string resource ids;
        // addItem accepts both.
        quickMenu.addItem("Go to your LRC file collection.", R.drawable.my_lrcs_button, FileListActivity.class);
        quickMenu.addItem("How to get some LRC files.", R.drawable.get_lrcs_button, GetLrcsActivity.class);
        quickMenu.addItem(R.string.more_about_lrcs, R.drawable.lrcs_button, HtmlScreens.ABOUT_LRCS.getWebIntent(this));
        quickMenu.addItem(R.string.etc, R.drawable.etc_button, HtmlScreens.ETC.getWebIntent(this));
    }

}
