// Small working replacement for the FinestWebView library, which is not served here: a screen
// that shows the URL in a WebView with the builder's settings.
package com.thefinestartist.finestwebview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FinestWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        Bundle settings = getIntent().getBundleExtra("settings");
        for (String setting : settings.keySet()) {
            Object value = settings.get(setting);
            try {
                WebSettings.class.getMethod("set" + setting,
                        value instanceof Integer ? int.class : boolean.class)
                        .invoke(webView.getSettings(), value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("updateTitleFromHtml", false)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    setTitle(title);
                }
            });
        }
        // Unlike the library's screen, no toolbar, progress bar or menu surrounds the WebView
        // here, and the only title change is setTitle from the page when asked.
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
