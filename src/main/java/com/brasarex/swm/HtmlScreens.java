/*
 * Names the HTML pages bundled as assets and builds, for any of them, an intent that opens
 * WebViewActivity with a file URI pointing into the app's assets as its data.
 */
package com.brasarex.swm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brasarex.swm.webviewactivity.WebViewActivity;

public enum HtmlScreens {

    ABOUT_LRCS("about_lrcs.html"),
    BROWSE("browse.html"),
    CREATE("create.html"),
    EMAIL("email.html"),
    ETC("etc.html");

    private static final String HTML_FILE_PATH = "file:///android_asset/";
    private String fileName;

    private HtmlScreens(String fileName) {
        this.fileName = fileName;
    }

    public Intent getWebIntent(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The URI is the asset prefix followed by the page's file name, so BROWSE points at
        // browse.html in the assets root.
        intent.setData(Uri.parse(HTML_FILE_PATH + fileName));
        return intent;
    }

}
