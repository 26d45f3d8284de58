/*
 * Tests the web search screen. A query submitted by tapping the search icon or pressing Enter
 * loads a Google search limited to lrc files into the WebView. The WebView's client keeps Google
 * result pages inside the WebView and hands any other link to DownloadActivity. setUp builds a
 * fresh activity and looks up the query field and the WebView for each test.
 */
package com.brasarex.swm.websearchactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.brasarex.swm.R;
import com.brasarex.swm.downloadactivity.DownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebSearchActivityTest {

    /**
     * Set in setUp before each test, so no state carries over between tests.
     */
    private WebSearchActivity search;
    private EditText query;
    private WebView results;

    @Before
    public void setUp() {
        search = Robolectric.setupActivity(WebSearchActivity.class);
        query = (EditText) search.findViewById(R.id.searchEditText);
        results = (WebView) search.findViewById(R.id.searchWebView);
    }

    @Test
    public void aQuerySearchesForLrcFilesAndAResultLinkOpensTheDownload() {
        query.setText("Hello, World!");
        search.findViewById(R.id.searchImageView).performClick();

        assertEquals(View.GONE, search.findViewById(R.id.preSearchLinearLayout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.webViewLinearLayout).getVisibility());
        // Worked example: "Hello, World!" gives q=Hello+World+filetype%3Alrc. The comma and
        // exclamation mark are dropped, spaces become +, and the colon of filetype:lrc is
        // percent-encoded.
        assertEquals("http://www.google.com/search?q=Hello+World+filetype%3Alrc", shadowOf(results).getLastLoadedUrl());

        WebViewClient client = shadowOf(results).getWebViewClient();
        // Google search pages over either http or https return false, so the WebView loads them
        // itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(results, "http://www.google.com/search?q=x&start=10"));
        assertFalse(client.shouldOverrideUrlLoading(results, "https://www.google.com/search?q=x&start=10"));
        assertNull(shadowOf(search).getNextStartedActivity());
        // Any other URL is consumed by returning true and is passed as the data string of an
        // intent for DownloadActivity.
        assertTrue(client.shouldOverrideUrlLoading(results, "https://lyrics.example/song.lrc"));
        Intent download = shadowOf(search).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("https://lyrics.example/song.lrc", download.getDataString());

        query.setText("Café Ñandú");
        search.findViewById(R.id.searchImageView).performClick();
        // Non-ASCII letters are kept as they are rather than percent-encoded, unlike the colon in
        // the filter.
        assertEquals("http://www.google.com/search?q=Café+Ñandú+filetype%3Alrc", shadowOf(results).getLastLoadedUrl());
    }

    @Test
    public void theEnterKeySearchesAndAnEmptyQueryChangesNothing() {
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // Enter with an empty query is still reported as handled, but the pre-search layout stays
        // visible and no URL is loaded.
        assertTrue(search.onEditorAction(query, EditorInfo.IME_NULL, enter));
        assertEquals(View.VISIBLE, search.findViewById(R.id.preSearchLinearLayout).getVisibility());
        assertNull(shadowOf(results).getLastLoadedUrl());

        query.setText("abba");
        // With text present, IME_ACTION_SEARCH with no key event is not handled and loads nothing;
        // only the Enter key event below starts the search.
        assertFalse(search.onEditorAction(query, EditorInfo.IME_ACTION_SEARCH, null));
        assertNull(shadowOf(results).getLastLoadedUrl());
        assertTrue(search.onEditorAction(query, EditorInfo.IME_NULL, enter));
        assertEquals("http://www.google.com/search?q=abba+filetype%3Alrc", shadowOf(results).getLastLoadedUrl());
    }
}
