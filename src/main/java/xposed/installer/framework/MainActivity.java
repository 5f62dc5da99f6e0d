/*
 * Builds the main screen. It throttles a banner ad and an interstitial ad by comparing the current
 * time with timestamps kept through PrefManager. It offers to uninstall a given package when that
 * package is present, and wires each tappable row to open a fixed web page in an in-app browser.
 * Each browser launch also runs the interstitial throttle, so in this code loadad, and through its
 * listener displayInterstitial, are reached only via showActivitywebview. The timestamps are
 * stored as Date.toString text and parsed back with a matching English pattern.
 */
package xposed.installer.framework;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.thefinestartist.finestwebview.FinestWebView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Replaced by a new instance on each loadad call, and null until the first one.
     */
    private InterstitialAd interstitial;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        // Null means no banner timestamp has been saved yet, as on the first launch.
        String preadshowtime_str=new PrefManager(MainActivity.this).getBnrAdShowDateTime();
        if(preadshowtime_str != null) {
            // The pattern mirrors the text Date.toString writes, and Locale.ENGLISH keeps the day
            // and month names parsable whatever the device language is.
            SimpleDateFormat format = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

            Date psdt = null;
            try {
                psdt = format.parse(preadshowtime_str);
                Date newdate = new Date();
                // If the timestamp was saved 80 seconds ago, this gives 80000, which is above
                // 70000, so the banner loads and the timestamp resets. At 60000 nothing loads and
                // the old timestamp stays, so the next launch still measures from it.
                long elapsedMillis=newdate.getTime()-psdt.getTime();
                // Load the banner at most once every 70 seconds
                if(elapsedMillis>70000){

                    AdView mAdView = findViewById(R.id.adView1);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    new PrefManager(MainActivity.this).saveBnrAdShowDateTime();
                }
            } catch (ParseException e) {
                // A stored value that does not parse is only logged and never rewritten, so the
                // banner stays skipped while that text remains.
                e.printStackTrace();
            }

        }else
        {
            // On the first run the time is only recorded and no banner is requested. A banner can
            // load on a later launch more than 70 seconds after this one.
            new PrefManager(MainActivity.this).saveBnrAdShowDateTime();
        }
        // The dialog appears only while this package is installed. Its button asks the system to
        // uninstall that package.
        if (isAppInstalled("com.apk.android.admob")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setMessage("Please uninstall old version ");
            alertDialogBuilder.setPositiveButton("uninstall", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
                            Uri.parse("package:com.apk.android.admob"));
                    startActivity(uninstallIntent);
                }
            });



            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        
        
        // Each row below passes its fixed address to showActivitywebview, which may also start an
        // interstitial.
        RelativeLayout show = findViewById(R.id.showam);


        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivitywebview("https://repo.xposed.info/module/de.robv.android.xposed.installer");
            }
        });
        RelativeLayout showgpc = findViewById(R.id.showgpc);


        showgpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivitywebview("https://repo.xposed.info");
            }
        });
        RelativeLayout showamfirebase = findViewById(R.id.showamfirebase);


        showamfirebase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivitywebview("https://play.google.com/store/apps/details?id=xposed.installer.framework");
            }
        });
        RelativeLayout showadsance = findViewById(R.id.showadsance);


        showadsance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivitywebview("https://repo.xposed.info/module-overview");
            }
        });

        TextView exitbtn = findViewById(R.id.exitbtn);


        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity.
                finish();
            }
        });

    }
    /**
     * Opens weburl in a FinestWebView with JavaScript, DOM storage and an app cache in the cache
     * directory enabled, and file-URL access disabled. It then applies the 90-second interstitial
     * throttle.
     */
    public  void showActivitywebview(String weburl){

        // The cache directory becomes the app cache path. It is created if absent so the path
        // handed to the builder exists.
        File dir = getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }


        new FinestWebView.Builder(this)
                .webViewSupportZoom(true)
                .webViewMediaPlaybackRequiresUserGesture(true)
                .webViewBuiltInZoomControls(true)
                .webViewDisplayZoomControls(false)
                .webViewAllowFileAccess(false)
                .webViewAllowContentAccess(true)
                .webViewLoadWithOverviewMode(true)
                .webViewSaveFormData(true)
                .webViewTextZoom(100)
                .webViewUseWideViewPort(true)
                .webViewSupportMultipleWindows(true)
                .showSwipeRefreshLayout(false)
                .webViewLoadsImagesAutomatically(true)
                .webViewJavaScriptEnabled(true)
                .webViewAllowFileAccessFromFileURLs(false)
                .webViewAllowUniversalAccessFromFileURLs(false)
                .webViewAppCacheEnabled(true)
                .webViewAppCachePath(dir.getPath())
                .webViewDatabaseEnabled(true)
                .webViewDomStorageEnabled(true)
                .webViewGeolocationEnabled(true)

                .webViewJavaScriptCanOpenWindowsAutomatically(true)
                .updateTitleFromHtml(true)
                .showMenuShareVia(false)
                .showMenuCopyLink(false)
                .showMenuOpenWith(false)
                .toolbarScrollFlags(1)
                .show(weburl);

        // Uses the same throttle as the banner, but with its own key and a 90000 ms limit. For
        // example, 100 seconds since the last request gives 100000, above 90000, so loadad runs
        // and the timestamp resets. The time is saved when the request starts, not when an ad
        // shows, so a load that never completes still uses up the interval.
        String preadshowtime_str=new PrefManager(MainActivity.this).getAdShowDateTime();

        if(preadshowtime_str != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
            Date psdt = null;
            try {
                psdt = sdf.parse(preadshowtime_str);
                Date newdate = new Date();
                long elapsedMillis=newdate.getTime()-psdt.getTime();
                // Show an interstitial at most once every 90 seconds
                if(elapsedMillis>90000){
                    loadad();
                    new PrefManager(MainActivity.this).saveAdShowDateTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else
        {
            new PrefManager(MainActivity.this).saveAdShowDateTime();
        }


    }
    /**
     * Builds a fresh interstitial, starts its load, and attaches a listener that calls
     * displayInterstitial once loading completes.
     */
    public void loadad(){
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

    }
    /**
     * Runs from onAdLoaded and needs loadad to have assigned interstitial first. The isLoaded
     * check keeps show from being called on an ad that is not ready.
     */
    public void  displayInterstitial(){
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Probes with getPackageInfo, which throws NameNotFoundException for a package that is not
     * installed. That exception becomes false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
