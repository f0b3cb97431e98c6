/*
 * Builds its WebView in code as the only child of the content frame, so no layout file is
 * involved; loading starts in onCreate, and a missing extra reaches setTitle and loadUrl as null.
 */
package com.soldelor.separate;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a web page: the extra "title" as the screen title and the extra "url" in a WebView.
 */
public class Act_Advance_Webview extends Act_Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
