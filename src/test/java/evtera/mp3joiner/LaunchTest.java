/*
 * Robolectric tests that walk the app's entry screens: the launcher intent into the splash screen,
 * the splash permission request and its timed hand-off to the home screen, the home buttons and
 * the intents or toasts they produce, and the typeface set on the font views. Permissions,
 * connectivity and the main looper clock are set through shadows before the code under test runs.
 * Results are read back through the TestSupport helpers. nextStarted pops started intents one at a
 * time in start order, so each test must take them in the order the screens started them.
 */
package evtera.mp3joiner;

import static evtera.mp3joiner.TestSupport.app;
import static evtera.mp3joiner.TestSupport.assertStarted;
import static evtera.mp3joiner.TestSupport.chooserTarget;
import static evtera.mp3joiner.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.evtera.mp3joiner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.audio.AppConfig;
import app.audio.FontCache;
import app.audio.FontConfig;

/** The launcher, the home screen, the font views and the ad slots. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The two storage permissions the splash screen asks for. Granting them up front skips the
     * request, and they are also passed back as the granted result in the timed hand-off test.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Also the README's start command: prints each screen that it reaches. */
    @Test
    public void launcherReachesHome() {
        // Granted before the splash is built, so its setup finds the permissions held and starts
        // no request activity; otherwise nextStarted below would return the request intent instead
        // of home.
        shadowOf(app()).grantPermissions(STORAGE);
        // The intent the system launcher would send for this package, so the splash sees
        // launcher-style extras and flags.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        splsh splash = Robolectric.buildActivity(splsh.class, launch).setup().get();
        System.out.println("screen: " + splash.getLocalClassName());
        // With permissions already held, 2 seconds of looper time is enough for the delayed start
        // of home. After a granted request the delay is longer; see
        // grantedRequestOpensHomeAfterDelay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = nextStarted();
        assertEquals(home.class.getName(), next.getComponent().getClassName());
        // The splash closes itself once it has opened home.
        assertTrue(splash.isFinishing());
        // Home is built from the very intent the splash sent, extras included.
        home home = Robolectric.buildActivity(home.class, next).setup().get();
        System.out.println("screen: " + home.getLocalClassName());
        // the ad stand-in never fills: the native slot stays empty and no interstitial shows
        assertEquals(0, home.adContainer.getChildCount());
        assertFalse(home.interstitialAd.isAdLoaded());
    }

    @Test
    public void deniedPermissionClosesSplash() {
        // No permissions are granted here, so setup makes the splash request them.
        splsh splash = Robolectric.buildActivity(splsh.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // Request code 111 with write denied: one denied entry is enough for the splash to toast
        // and close, even though read was granted.
        splash.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Only the start of the toast text is fixed here.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedRequestOpensHomeAfterDelay() {
        splsh splash = Robolectric.buildActivity(splsh.class).setup().get();
        // The first started intent is the permission request activity. Popping it leaves only what
        // the splash starts afterwards.
        nextStarted(); // the permission request
        splash.onRequestPermissionsResult(111, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Nothing has started after 5 seconds of looper time, but home has started by 6, so the
        // delay after a granted request lies between 5 and 6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertStarted(home.class);
    }

    @Test
    public void homeButtonsStartTheirScreensAndLinks() {
        // Home is built with no extras, as when it is opened directly.
        home home = Robolectric.buildActivity(home.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        assertStarted(AudioFetcherActivity.class);
        home.findViewById(R.id.btn_creations).performClick();
        assertStarted(MyAlbumActivity.class);
        home.findViewById(R.id.btn_rate).performClick();
        // Rate opens the store's market URI built from this package name.
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getDataString());
        home.findViewById(R.id.btn_share).performClick();
        // Share goes through a chooser. chooserTarget checks the chooser action and unwraps the
        // share intent it carries.
        Intent share = chooserTarget();
        assertEquals(AppConfig.playStoreUrl + app().getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // More and Blog check the active network first. A connected Wi-Fi NetworkInfo lets them
        // open their URLs.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.findViewById(R.id.btn_more).performClick();
        assertEquals(AppConfig.developerUrl, nextStarted().getDataString());
        home.findViewById(R.id.btn_blog).performClick();
        assertEquals(AppConfig.blogUrl, nextStarted().getDataString());

        // A null active network counts as offline. Each button then shows its own, differently
        // worded toast, and neither starts anything, which assertNull below confirms.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.btn_more).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btn_blog).performClick();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void fontViewsLoadTheAssetFont() {
        // SelectAudioActivity serves as a host whose title view is a MetaFont.
        ActivityController<SelectAudioActivity> controller = Robolectric.buildActivity(SelectAudioActivity.class).setup();
        TextView title = controller.get().titleView;
        assertTrue(title instanceof MetaFont);
        assertNotNull(title.getTypeface());
        // A CustomEditText built from an empty attribute set still loads the asset font.
        CustomEditText edit = new CustomEditText(app(), Robolectric.buildAttributeSet().build());
        // The cache entry under the configured font file name is filled once the font views exist.
        // The edit text's typeface equals that cached entry, so both views share one loaded font.
        Typeface font = FontCache.cache.get(FontConfig.fontFileName);
        assertNotNull(font);
        assertEquals(font, edit.getTypeface());
    }
}
