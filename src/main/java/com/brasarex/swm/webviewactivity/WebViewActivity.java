/*
 * Shows the page whose URL is the starting intent's data string, in a WebView with a transparent
 * background. A "webview.opened" metrics event records that URL. Each page title the WebView
 * reports is then copied into the header title.
 */
package com.brasarex.swm.webviewactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brasarex.common.StringUtils;
import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.R;

public class WebViewActivity extends MetricsActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_screen);
        
        WebView wv = (WebView) findViewById(R.id.webView);
        String url = getIntent().getDataString();
        // Only the logged copy is passed through abbreviate with a limit of 250; the URL loaded on
        // the next line is left as it is.
        MetricsActivity.logEventWithOneParam("webview.opened", "url", StringUtils.abbreviate(url, 250));
        wv.loadUrl(url);
        wv.setBackgroundColor(Color.TRANSPARENT);
        
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setWebTitle(title);
            }
            
        });

    }
    
    /**
     * Each call builds a new HeaderController, which also binds the back button to finish again.
     * The method is protected, so subclasses can override how titles are shown.
     */
    protected void setWebTitle(String title) {
        new HeaderController(this)
            .setTitle(title);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WebViewActivity.class));
    }
}
