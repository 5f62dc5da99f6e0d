/*
 * Drives MainActivity under Robolectric and checks five things: what the start screen shows, where
 * each entry leads, how the interstitial and banner ads are throttled, the old-version uninstall
 * dialog and the exit button. A shown interstitial appears as an "Ad" toast, and a loaded banner
 * appears as the text "Ad" on the adView1 view. The throttles rest on Date.toString timestamps
 * stored under "showdate" and "showdatebnr" in the "admobi" preferences. Those values outlive a
 * launch, so bannerThrottle plays several fresh launches against one stored date. Interstitial
 * loads finish only when the main looper is idled, so the tests idle it before counting toasts.
 */
package xposed.installer.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The first four ids are the web entries, in the same order as the urls array in
     * eachEntryOpensItsPageWithJavaScript, which indexes both arrays together, so reordering one
     * without the other breaks that test.
     */
    private static final int[] ENTRIES = {R.id.showam, R.id.showgpc, R.id.showamfirebase, R.id.showadsance,
            R.id.exitbtn, R.id.adView1};

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("admobi", Context.MODE_PRIVATE);
    }

    private String secondsAgo(int seconds) {
        // The 1000L makes the product a long, so large counts cannot overflow int. The result is
        // Date.toString text, the form these tests write into the date keys.
        return new Date(System.currentTimeMillis() - seconds * 1000L).toString();
    }

    private MainActivity launch() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private String banner(MainActivity activity) {
        // A loaded banner reads "Ad", and a banner that was never loaded reads "".
        return ((TextView) activity.findViewById(R.id.adView1)).getText().toString();
    }

    @Test
    public void startShowsEntriesExitAndBannerAreaWithoutDialog() {
        MainActivity activity = launch();
        for (int id : ENTRIES) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // No dialog shows here because the old package is not installed, unlike in
        // oldVersionDialogUninstallsIt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachEntryOpensItsPageWithJavaScript() {
        MainActivity activity = launch();
        String[] urls = {"https://repo.xposed.info/module/de.robv.android.xposed.installer",
                "https://repo.xposed.info",
                "https://play.google.com/store/apps/details?id=xposed.installer.framework",
                "https://repo.xposed.info/module-overview"};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(ENTRIES[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The started intent is fed into a new FinestWebViewActivity, so that the loaded URL
            // and the JavaScript setting can be read off its WebView, which is the first child of
            // the content view.
            ViewGroup content = Robolectric.buildActivity(FinestWebViewActivity.class, intent).setup().get()
                    .findViewById(android.R.id.content);
            WebView webView = (WebView) content.getChildAt(0);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
    }

    @Test
    public void interstitialThrottle() {
        MainActivity activity = launch();
        activity.showActivitywebview("https://repo.xposed.info");
        // Idling runs the posted ad load, yet no toast follows, so this first call shows no ad
        // while still recording showdate.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(prefs().contains("showdate"));

        // A stamp 91 seconds old lets the next call show an ad, so the interstitial gap lies
        // between a fresh stamp and 91 seconds.
        String old = secondsAgo(91);
        prefs().edit().putString("showdate", old).commit();
        activity.showActivitywebview("https://repo.xposed.info");
        // The toast waits for the load posted to the main looper, so none is counted before
        // idling.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
        // Showing the ad replaces the stored stamp with a new one.
        assertNotEquals(old, prefs().getString("showdate", null));
    }

    @Test
    public void bannerThrottle() {
        // The first launch shows no banner but stores showdatebnr.
        assertEquals("", banner(launch()));
        assertTrue(prefs().contains("showdatebnr"));

        // At 71 seconds a banner shows, and the loop below shows that 60 seconds does not, so the
        // banner gap lies between 60 and 71 seconds.
        String old = secondsAgo(71);
        prefs().edit().putString("showdatebnr", old).commit();
        assertEquals("Ad", banner(launch()));
        assertNotEquals(old, prefs().getString("showdatebnr", null));

        // Both a too-recent date and unparsable text leave the banner empty and the stored value
        // untouched.
        for (String kept : new String[] {secondsAgo(60), "not a date"}) {
            prefs().edit().putString("showdatebnr", kept).commit();
            assertEquals("", banner(launch()));
            assertEquals(kept, prefs().getString("showdatebnr", null));
        }
    }

    @Test
    public void oldVersionDialogUninstallsIt() {
        PackageInfo old = new PackageInfo();
        // Installing a package with this name makes the next launch show the uninstall dialog.
        old.packageName = "com.apk.android.admob";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please uninstall old version ",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled after the click so that work posted by it runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.apk.android.admob", intent.getDataString());
    }

    @Test
    public void exitClosesTheScreen() {
        MainActivity activity = launch();
        activity.findViewById(R.id.exitbtn).performClick();
        // The exit button finishes the activity rather than starting another screen.
        assertTrue(activity.isFinishing());
    }
}
