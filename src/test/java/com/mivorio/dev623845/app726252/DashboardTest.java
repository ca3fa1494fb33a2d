/*
 * Robolectric tests that follow the home dashboard from start to tap: the action-bar title and up
 * button, the grid with one Wallpapers tile and its hidden ad slot, the column count on a wide
 * screen, the menu's share and home items, and how a tile tap starts the gallery around the
 * interstitial. freshAds clears AdHelper's static interstitial list before each test and
 * adapterFlagsBack clears AppConfig's flags after it, so neither leaks between tests. Work posted
 * to the main looper waits until a test idles it, which the tap test relies on.
 */
package com.mivorio.dev623845.app726252;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Before
    public void freshAds() {
        AdHelper.interstitialHelpers = null;
    }

    @After
    public void adapterFlagsBack() {
        AppConfig.getInstance().adapterFlags.clear();
    }

    private static HomeActivity start() {
        // setup() drives create, start, postCreate, resume and visible, so onResume and the first
        // layout have run.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static View entry(HomeActivity activity) {
        // The first child of the recycler, the only tile, since the dashboard list has one entry.
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0);
    }

    @Test
    public void startShowsTheEntryTileWithoutUpButtonOrAdSlot() {
        HomeActivity activity = start();

        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Dark 4K Wallpapers", actionBar.getTitle());
        // Masking with DISPLAY_HOME_AS_UP reads only the up flag; 0 means initActivity turned it
        // off for this root screen.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        assertTrue(recycler instanceof DetachingRecyclerView);
        assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
        assertEquals(1, recycler.getChildCount());
        assertEquals("Wallpapers", ((TextView) entry(activity).findViewById(R.id.title)).getText());
        // GONE is what setupAdLayout sets when no banner helper shows a banner.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

        // The tile follows its 160x100 drawable: its height comes from its width.
        ImageView tile = (ImageView) entry(activity).findViewById(R.id.tile);
        assertTrue(tile instanceof AspectRatioImageView);
        assertTrue(tile.getWidth() > 0);
        // The height is the width times 100/160, rounded: a tile 320 px wide is 200 px high.
        assertEquals(Math.round(tile.getWidth() * 100 / 160.0), tile.getHeight());
    }

    @Test
    @Config(qualifiers = "w1000dp-h600dp")
    public void widerScreenGetsMoreColumns() {
        // The w1000dp-h600dp qualifier gives a screen 1000 dp wide for the column count checked
        // below.
        RecyclerView recycler = (RecyclerView) start().findViewById(R.id.recycler);

        // Reference 360 dp for 2 columns: 180 dp wanted; 1000 / 6 = 166 is the closest.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Reattaching recomputes for the same width: the count stays.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler);
        // The same 6 shows that the count depends on the width, not on how many times it is
        // computed.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void shareItemSharesTheAppAndOtherItemsGoToIdResolver() {
        HomeActivity activity = start();
        RoboMenu menu = new RoboMenu(activity);
        // onCreateOptionsMenu fills the fake menu, so findItem finds the real share item.
        activity.onCreateOptionsMenu(menu);

        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.share)));
        // getNextStartedActivity takes the next started intent off the queue, here the chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the ending is checked, so the wording of the share text around it can change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));

        // An item the dashboard doesn't handle returns false and leaves the screen open.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertFalse(activity.isFinishing());
        // Home is handled and finishes the screen, through IdResolver.handleMenuItem.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryOpensThePhotoIndexOnceTheInterstitialCloses() {
        HomeActivity activity = start();

        entry(activity).performClick();
        // With the AdMob helper on by default, the tap starts nothing yet; the start waits for
        // work on the main looper.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Running the queued main-looper work lets the helper run its action, which starts the
        // gallery.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gallery120762.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entryOpensAtOnceWhenNoAdIsLoaded() {
        // A false flag turns the AdMob adapter off, so the tap starts the gallery at once, with no
        // looper run needed.
        AppConfig.getInstance().adapterFlags.put("admob", false);
        HomeActivity activity = start();

        entry(activity).performClick();
        assertEquals(Gallery120762.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
