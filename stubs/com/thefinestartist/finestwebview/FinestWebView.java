// Small working replacement for the FinestWebView library, which is not served here: the builder
// collects WebSettings values, and show() opens FinestWebViewActivity on the URL with them.
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class FinestWebView {

    public static class Builder {
        private final Context context;
        // Each key names the WebSettings setter that FinestWebViewActivity calls with its value.
        private final Bundle settings = new Bundle();
        private boolean updateTitleFromHtml;

        public Builder(Context context) {
            this.context = context;
        }

        private Builder set(String setting, boolean value) {
            settings.putBoolean(setting, value);
            return this;
        }

        public Builder webViewSupportZoom(boolean value) { return set("SupportZoom", value); }
        public Builder webViewMediaPlaybackRequiresUserGesture(boolean value) { return set("MediaPlaybackRequiresUserGesture", value); }
        public Builder webViewBuiltInZoomControls(boolean value) { return set("BuiltInZoomControls", value); }
        public Builder webViewDisplayZoomControls(boolean value) { return set("DisplayZoomControls", value); }
        public Builder webViewAllowFileAccess(boolean value) { return set("AllowFileAccess", value); }
        public Builder webViewAllowContentAccess(boolean value) { return set("AllowContentAccess", value); }
        public Builder webViewLoadWithOverviewMode(boolean value) { return set("LoadWithOverviewMode", value); }
        public Builder webViewSaveFormData(boolean value) { return set("SaveFormData", value); }
        public Builder webViewUseWideViewPort(boolean value) { return set("UseWideViewPort", value); }
        public Builder webViewSupportMultipleWindows(boolean value) { return set("SupportMultipleWindows", value); }
        public Builder webViewLoadsImagesAutomatically(boolean value) { return set("LoadsImagesAutomatically", value); }
        public Builder webViewJavaScriptEnabled(boolean value) { return set("JavaScriptEnabled", value); }
        public Builder webViewAllowFileAccessFromFileURLs(boolean value) { return set("AllowFileAccessFromFileURLs", value); }
        public Builder webViewAllowUniversalAccessFromFileURLs(boolean value) { return set("AllowUniversalAccessFromFileURLs", value); }
        public Builder webViewDatabaseEnabled(boolean value) { return set("DatabaseEnabled", value); }
        public Builder webViewDomStorageEnabled(boolean value) { return set("DomStorageEnabled", value); }
        public Builder webViewGeolocationEnabled(boolean value) { return set("GeolocationEnabled", value); }
        public Builder webViewJavaScriptCanOpenWindowsAutomatically(boolean value) { return set("JavaScriptCanOpenWindowsAutomatically", value); }

        public Builder webViewTextZoom(int value) {
            settings.putInt("TextZoom", value);
            return this;
        }

        public Builder updateTitleFromHtml(boolean value) {
            updateTitleFromHtml = value;
            return this;
        }

        // This web view has no share menu, swipe-refresh layout or scrolling toolbar, and
        // WebSettings on SDK 35 has no app cache, so these options change nothing.
        public Builder webViewAppCacheEnabled(boolean value) { return this; }
        public Builder webViewAppCachePath(String path) { return this; }
        public Builder showSwipeRefreshLayout(boolean value) { return this; }
        public Builder showMenuShareVia(boolean value) { return this; }
        public Builder showMenuCopyLink(boolean value) { return this; }
        public Builder showMenuOpenWith(boolean value) { return this; }
        public Builder toolbarScrollFlags(int flags) { return this; }

        /**
         * The library opens its own screen with a toolbar, title and menu around the page. Here
         * the URL and collected settings travel in the intent to a screen that holds only a
         * WebView.
         */
        public void show(String url) {
            context.startActivity(new Intent(context, FinestWebViewActivity.class)
                    .setData(Uri.parse(url))
                    .putExtra("settings", settings)
                    .putExtra("updateTitleFromHtml", updateTitleFromHtml));
        }
    }
}
