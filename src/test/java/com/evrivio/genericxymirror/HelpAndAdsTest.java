/*
 * Robolectric tests for the help screen, its outbound links, the store launcher's fallbacks, the
 * house-ad icon and the analytics log. Each test starts MainActivity with a front camera and
 * default settings. openHelp reaches HelpActivity only through the help button and keeps the
 * request intent, so a help result can be fed back into main. Started VIEW intents are read back
 * from the application shadow's queue. With checkActivities(true), only intents given a match by
 * registerBrowserFor can start, which is how the tests act out a device without the matching app.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evrivio.houseads.HA_MainActivity;
import com.evrivio.mustachemirror.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HelpAndAdsTest {
    MainActivity main;
    Application app;

    @Before
    public void startMain() {
        // Resets MainActivity's static camera settings before each start, so one test's changes to
        // them cannot carry into the next.
        main = MirrorTestStart.startWithFrontCamera();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Set by openHelp; the result test needs this exact request intent to hand HelpActivity's
     * result back to main.
     */
    Intent helpRequest;

    /** Taps the help button and starts the HelpActivity it asked for (request 2). */
    HelpActivity openHelp() {
        main.findViewById(R.id.btl1_help).performClick();
        // Pops the next for-result start from main's shadow; main expects the help result back
        // under the request code 2 checked below.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HelpActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        helpRequest = started.intent;
        // HelpActivity is built from the same intent main sent, so any extras main put in reach
        // it, and setup runs it through create, start and resume.
        return Robolectric.buildActivity(HelpActivity.class, started.intent).setup().get();
    }

    /** Clicks a button and returns the address of the VIEW intent it started. */
    Uri click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // If the click started nothing, started is null and getAction throws NullPointerException;
        // tests that expect no start use next instead.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getData();
    }

    static Uri next() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null means the queue is empty, so a test can assert that an action opened nothing.
        return started == null ? null : started.getData();
    }

    /** Lets intents like web start once only resolvable intents start (checkActivities). */
    static void registerBrowserFor(Intent web) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // The registered intent must match the one the code under test builds, categories
        // included, or that intent still resolves to nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
    }

    @Test
    public void helpRowTappedBecomesCurrentOverlay() {
        HelpActivity help = openHelp();
        ListView list = help.findViewById(R.id.help_list);
        int row = 2; // DE: facial_historical_3_c50, outside the first group
        View rowView = list.getAdapter().getView(row, null, list);
        // performItemClick returns true only when an item click listener was set and called.
        assertTrue(list.performItemClick(rowView, row, list.getItemIdAtPosition(row)));

        assertTrue(help.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
        Intent result = shadowOf(help).getResultIntent();
        // HelpActivity and main are built separately, so the help result is handed to main by
        // hand, together with the saved request.
        shadowOf(main).receiveResult(helpRequest, Activity.RESULT_OK, result);
        // Runs the work main posted while handling the result, before its state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(result.getIntExtra(main.getString(R.string.bundle_imgset), -1), main.imageSetIndex);
        assertEquals(result.getIntExtra(main.getString(R.string.bundle_imgnum), -1), main.imageIndex);
        // Index 0 is the first group, so a non-zero set shows that the row's group was carried
        // over rather than a default being kept.
        assertNotEquals(0, main.imageSetIndex);
        assertEquals(R.drawable.facial_historical_3_c50, main.currentSet[main.imageIndex].resourceId);
        // Checks that the bitmap main works on was decoded from the chosen row's drawable, not
        // just that the index was stored.
        assertEquals(R.drawable.facial_historical_3_c50, shadowOf(main.originalBitmap).getCreatedFromResId());
    }

    @Test
    public void helpButtonsOpenTheirAddresses() {
        HelpActivity help = openHelp();
        assertEquals("fb", click(help, R.id.btn_facebook).getScheme());
        assertEquals("plus.google.com", click(help, R.id.btn_googleplus).getHost());
        assertEquals("instagram.com", click(help, R.id.btn_instagram).getHost());
        assertEquals("www.pinterest.com", click(help, R.id.btn_pinterest).getHost());
        assertEquals(Uri.parse(help.getString(R.string.url_home_page)), click(help, R.id.btn_home_page));
        // The two market addresses below hold only while the build's market string has this value.
        assertEquals("play", help.getString(R.string.version_for_market));
        assertEquals("market://search?q=pub:Examplesoft", click(help, R.id.btn_market).toString());
        assertEquals("market://details?id=com.example.mustachemirror", click(help, R.id.btn_market_details).toString());
    }

    @Test
    public void storeLauncherFallbacks() {
        // Unknown store names: the publisher page opens nothing, the details page opens the market.
        StoreLauncher.openStoreForName(app, "nosuchstore");
        // An unknown name starts no intent at all, so next returns null.
        assertNull(next());
        StoreLauncher.openStoreDetails(app, "nosuchstore");
        assertEquals("market", next().getScheme());

        // SlideMe: its own link only when its app is installed.
        StoreLauncher.openStoreForName(app, "slideme");
        assertEquals("http", next().getScheme());
        PackageInfo slideMe = new PackageInfo();
        slideMe.packageName = "com.slideme.sam.manager";
        // Registering the package with the package manager shadow makes the installed check pass
        // on the second call.
        shadowOf(app.getPackageManager()).installPackage(slideMe);
        StoreLauncher.openStoreForName(app, "slideme");
        assertEquals("sam", next().getScheme());

        // No market app (only resolvable intents start): the web download/home pages open.
        shadowOf(app).checkActivities(true);
        // Both web pages get a match with the browsable category, because only an identical intent
        // resolves.
        for (int url : new int[] {R.string.url_home_page_download, R.string.url_home_page}) {
            registerBrowserFor(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(url)))
                    .addCategory(Intent.CATEGORY_BROWSABLE));
        }
        StoreLauncher.openStoreForName(app, "play");
        assertEquals(Uri.parse(app.getString(R.string.url_home_page_download)), next());
        StoreLauncher.openStoreDetails(app, "play");
        assertEquals(Uri.parse(app.getString(R.string.url_home_page)), next());
        // Each call started exactly one intent; nothing else is left in the queue.
        assertNull(next());
    }

    @Test
    public void linksWithoutAppToTakeThem() {
        HelpActivity help = openHelp();
        // Nothing is registered in this test, so every link intent is unresolvable.
        shadowOf(app).checkActivities(true);
        help.findViewById(R.id.btn_home_page).performClick();
        assertEquals(help.getString(R.string.error_url), ShadowToast.getTextOfLatestToast());

        // The Facebook app link falls back to its web page; the other links fail quietly.
        help.findViewById(R.id.btn_googleplus).performClick();
        help.findViewById(R.id.btn_instagram).performClick();
        help.findViewById(R.id.btn_pinterest).performClick();
        // None of the three clicks left a started intent in the queue.
        assertNull(next());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Examplesoft/000000000000000"));
        // Only the web page is made resolvable, so the app link fails and its fallback is the
        // intent that starts.
        registerBrowserFor(web);
        help.findViewById(R.id.btn_facebook).performClick();
        assertEquals(web.getData(), next());
    }

    @Test
    public void houseAdIconFromContainerAndAdsButton() {
        TypedArray icons = main.getResources().obtainTypedArray(R.array.icons_values);
        // Reads the resource id at index 1 of the icon array, which is the icon main should show
        // for iconIndex 1; recycle hands the array back to the system.
        int icon1 = icons.getResourceId(1, 0);
        icons.recycle();
        // MainActivity starts with icon index 1 before any container result arrives.
        assertEquals(1, main.iconIndex);
        Drawable shown = main.iconView.getDrawable();
        assertEquals(icon1, shadowOf(shown).getCreatedFromResId());

        // A failed load leaves index and image as they were.
        new ContainerLoadListener(main).onResult(new ContainerHolder(new Status(false),
                new Container(Collections.singletonMap("firstAd", "2"))));
        assertEquals(1, main.iconIndex);
        // assertSame checks that the very same drawable object is kept, not merely one made from
        // the same resource.
        assertSame(shown, main.iconView.getDrawable());

        main.findViewById(R.id.btl1_ads).performClick();
        Intent ads = shadowOf(main).getNextStartedActivity();
        assertEquals(HA_MainActivity.class.getName(), ads.getComponent().getClassName());
        // The house-ads activity receives the current icon index as selectedApp.
        assertEquals(1, ads.getIntExtra("selectedApp", -1));
    }

    @Test
    public void analyticsLogsFromArguments() {
        // Clears earlier log lines, so the count below covers only this test.
        ShadowLog.clear();
        main.findViewById(R.id.btl1_help).performClick();
        Analytics.trackEvent("cat", "act", "lab", 7L, app);
        Analytics.trackException("main", new RuntimeException("x"), "point9", app);
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // Three entries in order: the click, the event and the exception.
        assertEquals(3, logs.size());
        assertTrue(logs.get(0).msg.contains("btl1_help"));
        // Event entries join category, action and label with slashes and append the value after an
        // equals sign.
        assertTrue(logs.get(1).msg.contains("cat/act/lab=7"));
        assertTrue(logs.get(2).msg.contains("point9") && logs.get(2).msg.contains("main"));
        // The exception itself is logged as the entry's throwable.
        assertEquals("x", logs.get(2).throwable.getMessage());
    }
}
