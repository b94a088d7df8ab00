/*
 * Drives MainActivity under the Sites rule: the six sites in pager and drawer, back moving through
 * pages, the options menu's share and mail, the rating prompt kept in the "apprater" preferences,
 * opening the drawer, and drawer picks that replace the content. sharedIntent reads what a
 * ShareActionProvider will share and is also used by the article tests.
 */
package com.pririnix.allpress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ShareActionProvider;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.pririnix.allpress.fragments.FragmentGenericTab;
import com.pririnix.allpress.utils.SiteEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final ExternalResource sites = Sites.rule();

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchShowsSixSitesInPagerAndDrawerAndLoadsTheAd() {
        MainActivity activity = launch();
        assertNotNull(activity.getSupportActionBar());
        ViewPager pager = activity.findViewById(R.id.pager);
        ListView drawer = activity.findViewById(R.id.listDrawer);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, drawer.getAdapter().getCount());
        // Enum order is page and drawer order; each label is the site's libArSite string.
        for (SiteEnum site : SiteEnum.values()) {
            String label = activity.getString(site.getLibArSite());
            assertEquals(label, pager.getAdapter().getPageTitle(site.ordinal()));
            assertEquals(label, drawer.getAdapter().getItem(site.ordinal()));
        }
        // The test expects the ad's AdRequest to be kept in the ad view's tag.
        assertTrue(activity.findViewById(R.id.adView).getTag() instanceof AdRequest);
    }

    @Test
    public void backWalksThePagerToTheFirstPageThenFinishes() {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        // From page 3, each back press moves one page left without finishing, to 2, 1 and 0; a
        // press on page 0 finishes.
        pager.setCurrentItem(3);
        for (int page = 2; page >= 0; page--) {
            activity.onBackPressed();
            assertEquals(page, pager.getCurrentItem());
            assertFalse(activity.isFinishing());
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuSharesTheStoreLinkAndMailsSupport() throws Exception {
        MainActivity activity = launch();
        Intent share = sharedIntent(activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.installApp)
                        + "https://play.google.com/store/apps/details?id=com.pririnix.allpress",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_details);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail goes through a chooser whose wrapped ACTION_SEND names one support address.
        assertArrayEquals(new String[]{"support@newsapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** The intent that ShareActionProvider hands to its (package-private) chooser model. */
    static Intent sharedIntent(Context context, String historyFile) throws Exception {
        // The class isn't public, so it is found by name; get returns the model kept for that
        // history file, the one the provider fills. setAccessible is needed to invoke even public
        // methods of a non-public class from this package.
        Method get = Class.forName("android.support.v7.widget.ActivityChooserModel")
                .getMethod("get", Context.class, String.class);
        get.setAccessible(true);
        Object model = get.invoke(null, context, historyFile);
        Method getIntent = model.getClass().getMethod("getIntent");
        getIntent.setAccessible(true);
        return (Intent) getIntent.invoke(model);
    }

    @Test
    public void ratingPromptOnSeventhLaunchAfterThreeDays() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        // Five launches with the first one four days back, so time is no hurdle and the launch
        // count alone decides.
        prefs.edit().putLong("launch_count", 5)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 3600 * 1000).commit();
        launch();
        // This launch counts as the sixth and shows no prompt.
        assertNull("6th launch", rateDialog());

        MainActivity activity = launch();
        // The seventh shows the prompt; "later" only closes it, starting nothing and leaving
        // dontshowagain false.
        rateButton(1).performClick();
        assertFalse(rateDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.getBoolean("dontshowagain", false));

        launch();
        // The eighth shows it again; "no thanks" sets dontshowagain.
        rateButton(2).performClick();
        assertTrue(prefs.getBoolean("dontshowagain", false));

        prefs.edit().putBoolean("dontshowagain", false).commit();
        activity = launch();
        // With the flag cleared the prompt returns, and rating opens the market page.
        rateButton(0).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=pririnix.com.ipress", market.getDataString());
        long count = prefs.getLong("launch_count", 0);
        // Clears the shown dialogs so rateDialog sees only the next launch's; after rating, a
        // launch neither prompts nor adds to launch_count.
        ShadowDialog.reset();
        launch();
        assertNull(rateDialog());
        assertEquals(count, prefs.getLong("launch_count", 0));
    }

    /** The last rating dialog shown: a plain Dialog, unlike the tabs' progress dialogs. */
    private static Dialog rateDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Exact class, so AlertDialog, ProgressDialog and other subclasses are skipped; the
            // last match in the list is kept.
            if (dialog.getClass() == Dialog.class) {
                found = dialog;
            }
        }
        return found;
    }

    /** Button 0 rates, 1 is "later", 2 is "no thanks". */
    private static android.view.View rateButton(int index) {
        Dialog dialog = rateDialog();
        assertTrue(dialog.isShowing());
        // The content frame's first child is the dialog's own layout, whose second child holds the
        // three buttons.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) content.getChildAt(1);
        assertEquals(3, buttons.getChildCount());
        return buttons.getChildAt(index);
    }

    @Test
    public void homeButtonAndSwipeCanOpenTheDrawer() {
        MainActivity activity = launch();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // Home-as-up is on and the start drawer unlocked, so the home item may open it.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLayout.getDrawerLockMode(GravityCompat.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The slide runs when the layout draws, which nothing does here.
        for (int frame = 0; frame < 20; frame++) {
            // Twenty 50 ms steps give a second of looper time; computeScroll advances the drawer's
            // slide each step.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawerLayout.computeScroll();
        }
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerPickPutsTheSiteTabInContentFrame() throws Exception {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        ListView drawer = activity.findViewById(R.id.listDrawer);

        shadowOf(drawer).performItemClick(1);
        // Fragment transactions commit through the main looper, so idle() runs this one before the
        // lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(tab instanceof FragmentGenericTab);
        assertEquals("alyaoum24", tab.getArguments().getString("libSite"));
        // The first pick replaces the content without a back-stack entry.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        Sites.waitFor(() -> ((ListView) tab.getView().findViewById(R.id.listView3)).getCount() == 2);

        shadowOf(drawer).performItemClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final Fragment hespress = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("hespress", hespress.getArguments().getString("libSite"));
        // The second pick adds one, and the pager stays on page 0.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        Sites.waitFor(() -> ((ListView) hespress.getView().findViewById(R.id.listView1)).getCount() == 3);
        assertEquals(0, pager.getCurrentItem());
    }
}
