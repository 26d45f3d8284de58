/*
 * Shows a help screen on how to get LRC files. It sets a fixed header title and fills a quick menu
 * with five entries. The first two open the web search and scan screens by class. The last three
 * open prebuilt intents from HtmlScreens for browsing, creating and emailing. launch starts the
 * screen from another activity.
 */
package com.brasarex.swm.getlrcsactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.HtmlScreens;
import com.brasarex.swm.QuickMenu;
import com.brasarex.swm.R;
import com.brasarex.swm.scanactivity.ScanActivity;
import com.brasarex.swm.websearchactivity.WebSearchActivity;
import com.brasarex.swm.webviewactivity.HeaderController;

public class GetLrcsActivity extends MetricsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_lrcs_screen);
        HeaderController ctrl = new HeaderController(this);
        ctrl.setTitle("How to get LRC files?");

        LinearLayout rootLinearLayout = (LinearLayout) findViewById(R.id.menuContainerLinearLayout);
        // The quick menu adds its entries into the layout's menuContainerLinearLayout view.
        QuickMenu quickMenu = new QuickMenu(this, rootLinearLayout);

        // addItem takes either an Activity class or a ready Intent; the first two entries use a
        // class and the others use an HtmlScreens intent.
        quickMenu.addItem(R.string.search, R.drawable.search_button, WebSearchActivity.class);
        quickMenu.addItem(R.string.scan, R.drawable.scan_sd_button, ScanActivity.class);
        quickMenu.addItem(R.string.browse, R.drawable.browse_button, HtmlScreens.BROWSE.getWebIntent(this));
        quickMenu.addItem(R.string.create, R.drawable.create_button, HtmlScreens.CREATE.getWebIntent(this));
        quickMenu.addItem(R.string.email, R.drawable.email_button, HtmlScreens.EMAIL.getWebIntent(this));
    }

    /**
     * Starts this screen over the given activity with a plain explicit intent that carries no
     * extras.
     */
    public static void launch(Activity from) {
        Intent intent = new Intent(from, GetLrcsActivity.class);
        from.startActivity(intent);
    }
}
