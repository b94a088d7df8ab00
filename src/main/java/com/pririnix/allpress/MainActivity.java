/*
 * Runs the app's main screen: onCreate loads a banner ad, fills a side drawer with site names from
 * SiteEnum and puts one tab page per site into a ViewPager through ViewPagerAdapter. A drawer tap
 * goes through DrawerItemClickListener to navigateTo, which swaps a new tab fragment into
 * content_frame and closes the drawer. A page swipe goes to pageChangeListener, which asks the
 * newly shown fragment to start its task. mDrawerToggle is made in onCreate and must exist before
 * onPostCreate, onConfigurationChanged and onOptionsItemSelected use it, and mShareActionProvider
 * is set in onCreateOptionsMenu before the sharing case reads it.
 */
package com.pririnix.allpress;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pririnix.allpress.adapters.ArticleAdapter;
import com.pririnix.allpress.adapters.ViewPagerAdapter;
import com.pririnix.allpress.fragments.FragmentGenericTab;
import com.pririnix.allpress.utils.AppRater;
import com.pririnix.allpress.utils.SiteEnum;

import java.util.ArrayList;

public class MainActivity extends RacineActivity implements ShareActionProvider.OnShareTargetSelectedListener,
                                                            OnFragmentInteractionListener {
    private ViewPagerAdapter adapterPager;

    private ArticleAdapter dataAdapter;
    private ViewPager viewPager;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private int newPosition;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0 to match setCurrentItem(0)
     * in onCreate.
     */
    private int currentPosition = 0;

    /**
     * Définition de la variable pour le Share
     */
    ShareActionProvider mShareActionProvider;

    /**
     * Drawer row labels, in the order SiteEnum.getAllLibSiteStr returns them;
     * DrawerItemClickListener looks up row i as site number i+1.
     */
    private ArrayList<String> mMenuSections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Called only for its side effect; the returned SharedPreferences is not kept.
        PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        AppRater.app_launched(this);

        AdView mAdView = findViewById(R.id.adView);
        // A plain AdRequest with no extra options is built, and the banner from the layout starts
        // loading it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // getSupportActionBar returns null when the theme has no action bar, so the two calls
        // below need a theme that provides one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        //Menu de Drawer
        mMenuSections = SiteEnum.getAllLibSiteStr(getResources());

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // A swipe or the home button opens the drawer. navigateTo closes it explicitly after a pick.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerList = findViewById(R.id.listDrawer);

        ArrayAdapter<String> adapterDrawer = new ArrayAdapter<String>(this, R.layout.menu_content_line, mMenuSections);

        mDrawerList.setAdapter(adapterDrawer);

        // The toggle ties the action-bar home icon to the drawer; its two overrides only log the
        // open and close events.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.open_drawer, R.string.close_drawer_){
            public void onDrawerClosed(View view) {
                Log.d("HomeActivity", "onDrawerClosed");
            }

            /**
             * Called when a drawer has settled in a completely open state. The
             * user is interacting with the drawer.
             */
            public void onDrawerOpened(View drawerView) {
                Log.d("HomeActivity", "onDrawerOpened");
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        viewPager = findViewById(R.id.pager);

        // The adapter builds every page fragment at once, so the pager's page count equals the
        // number of SiteEnum values.
        adapterPager = new ViewPagerAdapter(getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(adapterPager);
        viewPager.setCurrentItem(0);

        // Keeps up to two pages on each side of the current one alive, so their fragments are not
        // torn down while they are nearby.
        viewPager.setOffscreenPageLimit(2);
        // The listener is attached after setCurrentItem(0), so that first selection never reaches
        // onPageSelected; only later page changes do.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding lets the toggle adjust its icon after a rotation or another configuration
        // change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Back steps one page to the left at a time, for example from page 3 to page 2, and only falls
     * through to the default handling once page 0 is showing.
     */
    @Override
    public void onBackPressed() {
        // Touche retour navigue dans l'historique de la ViewPager
        if (viewPager.getCurrentItem() == 0) {
            // Si l'utilisateur à l'affichage de la première page
            super.onBackPressed();
        } else {
            // Revenir à la page précédente (stockage de pages en mémoire vive)
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem itemSharing = menu.findItem(R.id.action_sharing);

        // Fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(itemSharing);
        // Share-target picks are reported to onShareTargetSelected below.
        mShareActionProvider.setOnShareTargetSelectedListener(this);
        // The provider handles its own taps, so it gets its share intent now, from the sharing case.
        onOptionsItemSelected(itemSharing);

        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            // The toggle consumed the home-icon tap, so none of the menu cases run.
            return true;
        }
        // Handle item selection
        switch (item.getItemId()) {
            // Builds the provider's share intent; onCreateOptionsMenu runs this when the menu is made.
            case R.id.action_sharing:
                final String playStoreLink = "https://play.google.com/store/apps/details?id=com.pririnix.allpress";
                // The share text is the installApp string with the store link appended directly;
                // no separator is added here.
                String yourShareText = getResources().getString(R.string.installApp) + playStoreLink;

                // ShareCompat builds an ACTION_SEND intent, and the provider sends it to whichever
                // app the user picks.
                Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setText(yourShareText)
                        .getIntent();

                mShareActionProvider.setShareIntent(shareIntent);
                break;

            case R.id.action_details:
                // Opens a chooser for a plain-text send addressed to the support mailbox, with a
                // fixed subject.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@newsapp.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "A propos de iPress Express");

                startActivity(Intent.createChooser(intent, "Send Email"));
                break;

            default:
                // Ids not handled here go to the superclass, which decides the return value.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
        return false;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // Any URI from a fragment shows the same long toast; the uri argument is never read.
        Toast.makeText(getApplicationContext(), "text", Toast.LENGTH_LONG).show();
    }

    /**
     * Maps a drawer row to a site by adding one to its index before the lookup, so row 0 becomes
     * site number 1, then navigates to that site's label.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String libSite = SiteEnum.getLibSiteByNum(position+1);
            navigateTo(libSite, position);
        }
    }

    /**
     * Every branch replaces content_frame with a new FragmentGenericTab for the picked label, and
     * an unknown label falls to default with the same replace. Only "hespress" also puts the
     * transaction on the back stack. onBackPressed reaches that back stack, through the default
     * handling, only while the pager is on page 0.
     */
    private void navigateTo(String valuePressed, int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (valuePressed) {
            case "yabiladi" :
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, FragmentGenericTab.newInstance(valuePressed))
                        .commit();

                break;
            case "hibapress" :
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, FragmentGenericTab.newInstance(valuePressed))
                        .commit();
            break;

            case "akhbarona":
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, FragmentGenericTab.newInstance(valuePressed))
                        .commit();

                break;

            case "le360" :
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, FragmentGenericTab.newInstance(valuePressed))
                        .commit();
                break;

            case "alyaoum24" :
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, FragmentGenericTab.newInstance(valuePressed))
                        .commit();
                break;

            case "hespress" :
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, FragmentGenericTab.newInstance(valuePressed))
                        .addToBackStack(null)
                        .commit();
                break;

            default:
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, FragmentGenericTab.newInstance(valuePressed))
                        .commit();
        }

        // update selected item, then close the drawer
        mDrawerList.setSelection(position);
        mDrawerList.setItemChecked(position, true);
        // closeDrawer is given the drawer list view itself, so that view must be the child laid
        // out as the sliding drawer, or the call throws IllegalArgumentException.
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int newPosition) {
            FragmentLifecycle fragmentToHide = (FragmentLifecycle)adapterPager.getItem(currentPosition);
            // The cast requires every page fragment to implement FragmentLifecycle, or it throws
            // ClassCastException; getItem returns the prebuilt instance for that index.
            FragmentLifecycle fragmentToShow = (FragmentLifecycle)adapterPager.getItem(newPosition);
            // The shown fragment receives the pager and its own index; for example, swiping to
            // page 2 calls executeAsyncTask(viewPager, 2).
            fragmentToShow.executeAsyncTask(viewPager, newPosition);
            // Stored so that the next selection knows which page was left.
            currentPosition = newPosition;
        }

        @Override
        public void onPageScrollStateChanged(int i) {}
    };
}
