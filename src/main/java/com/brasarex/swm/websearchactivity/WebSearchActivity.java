package com.brasarex.swm.websearchactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.R;
import com.brasarex.swm.downloadactivity.DownloadActivity;
import com.brasarex.swm.webviewactivity.HeaderController;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Screen that runs a web search for LRC files in an embedded WebView and hands result links to
 * DownloadActivity.
 */
public class WebSearchActivity extends MetricsActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    
    // ======================================================
    // ~ Fields
    // ======================================================
    
    private ImageView searchButton;
    private WebView searchWebView;
    private EditText searchEditText;
    HttpClient client;
    HttpGet getter;
    
    // ======================================================
    // ~ Static
    // ======================================================
    
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WebSearchActivity.class));
    }
    
    // ======================================================
    // ~ Life cycle
    // ======================================================
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.web_search_screen);
        
        searchButton = (ImageView) findViewById(R.id.searchImageView);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchEditText.setOnEditorActionListener(this);
        searchWebView = (WebView) findViewById(R.id.searchWebView);
        
        searchButton.setOnClickListener(this);
        setUpInterceptingOfLinks();
        
        new HeaderController(this)
            .setTitle("Search for LRCs");
        
    }
    
    private void setUpInterceptingOfLinks() {
        searchWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs with this http or https prefix stay in the WebView. Returning false
                // lets the WebView load them itself.
                if(url.startsWith("http://www.google.com") || url.startsWith("https://www.google.com")) {
                    // Allowed to forward to the list of links
                    return false;
                } else {
                    // Any other link is opened in the download screen.
                    Intent intent = new Intent(WebSearchActivity.this, DownloadActivity.class);
                    // Every other URL goes to the download screen as intent data. Returning true
                    // stops the WebView from loading it.
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            }
        });
    }
    
    // ======================================================
    // ~ Abstract methods and callbacks
    // ======================================================
    
    @Override
    public void onClick(View v) {
        submitQuery();
    }
    
    private void submitQuery() {
        hideSoftwarekeyboard();
        String searchQuery = searchEditText.getText().toString();
        // An empty query changes nothing and logs nothing, but the keyboard is still hidden.
        if(searchQuery.length() > 0) {
            // Hide the welcome message.
            findViewById(R.id.preSearchLinearLayout).setVisibility(View.GONE);
            findViewById(R.id.webViewLinearLayout).setVisibility(View.VISIBLE);
            openSearchPageInWebview(searchQuery);
            
            // The raw text is logged, not the cleaned form used in the URL.
            MetricsActivity.logEventWithOneParam("websearch.searched", "query", searchQuery);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Enter key's down event submits the query, and its up event is consumed too. IME
        // actions arrive with a null event, so they return false and get default handling.
        if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if(event.getAction() == KeyEvent.ACTION_DOWN) submitQuery();
            return true;
        }
        return false;
    }
    
    // ======================================================
    // ~ Helper methods
    // ======================================================
    
    private void hideSoftwarekeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
    
    private void openSearchPageInWebview(String query) {
        // With (?U), \W matches no letter or digit of any script, nor underscores. For example,
        // "Hello, World!" becomes "Hello World", and "!!!" becomes an empty string.
        String cleanedQuery = query.replaceAll("(?U)\\W+", " ").trim();
        String rawQuery = cleanedQuery.replace(" ", "+");
        // For example, "Hello World" gives q=Hello+World+filetype%3Alrc, where %3A is the encoded
        // colon.
        String url = "http://www.google.com/search?q=" + rawQuery + "+filetype%3Alrc";
        searchWebView.loadUrl(url);
    }
    
}
