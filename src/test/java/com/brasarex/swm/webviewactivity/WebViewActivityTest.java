/*
 * For every HtmlScreens value, opens WebViewActivity with that screen's intent and finds the asset
 * URL its WebView was told to load. It reads the page's title from that asset and passes it to the
 * activity's chrome client. The title view in the header must then show the same text.
 */
package com.brasarex.swm.webviewactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.brasarex.swm.HtmlScreens;
import com.brasarex.swm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void eachHelpPageLoadsAndItsTitleShowsInTheHeader() throws Exception {
        for (HtmlScreens screen : HtmlScreens.values()) {
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                    screen.getWebIntent(RuntimeEnvironment.getApplication())).setup().get();
            WebView webView = (WebView) page.findViewById(R.id.webView);
            String url = shadowOf(webView).getLastLoadedUrl();
            String asset = url.substring("file:///android_asset/".length());

            // The WebView of the host loads no page: the title is read from the asset as a browser would.
            InputStream in = page.getAssets().open(asset);
            // find takes the first title on a single line. If an asset has no title, group throws
            // and the test fails for that screen.
            Matcher title = Pattern.compile("<title>(.+)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            title.find();
            // Invoking onReceivedTitle directly plays the part of the page-load callback; the
            // activity's chrome client must copy the title into titleTextView.
            shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.group(1));

            assertEquals(title.group(1), ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        }
    }
}
