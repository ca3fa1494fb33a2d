/*
 * Robolectric tests for the photo viewer activity Gallery120762_Content, a pager with one
 * PhotoViewerFragment per photo. open builds the activity at a given index_position with
 * interstitials cleared, and PhotoIndexTest uses it too. page and captionVisibility reach into a
 * page's fragment view through the pager adapter. The tests cover the opening index and style, the
 * captions toggle across pages and recreation, sharing through the FileProvider, and
 * set-as-wallpaper with its permission result and fallback.
 */
package com.mivorio.dev623845.app726252;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Returns the controller rather than the activity so that a test can call recreate on it.
     */
    static ActivityController<Gallery120762_Content> open(int index) {
        AdHelper.interstitialHelpers = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery120762_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery120762_Content.class, intent).setup();
    }

    private static View page(Gallery120762_Content activity, int index) {
        // The fragment comes from the pager's own adapter, so its view is the page the activity
        // shows.
        return ((PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, index)).getView();
    }

    private static int captionVisibility(Gallery120762_Content activity, int index) {
        return page(activity, index).findViewById(R.id.captionPanel).getVisibility();
    }

    /**
     * Index 1 is ember_red.jpg. Its title and caption show, with a page margin of 16 and the
     * pinned style.
     */
    @Test
    public void opensAtThePassedIndexWithTitleCaptionAndPinnedStyle() {
        Gallery120762_Content activity = open(1).get();

        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(16, activity.pager.getPageMargin());
        assertEquals("Ember Red", ((TextView) page(activity, 1).findViewById(R.id.photoTitle)).getText());
        assertEquals("A warm red that glows.",
                ((TextView) page(activity, 1).findViewById(R.id.photoCaption)).getText());
        assertEquals(View.VISIBLE, captionVisibility(activity, 1));
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeStyle());
    }

    @Test
    public void captionsItemHidesCaptionsOnAllPagesAndTheStateSurvivesRecreation() {
        ActivityController<Gallery120762_Content> controller = open(1);
        Gallery120762_Content activity = controller.get();

        // One toggle must hide the caption panel on all three pages, not only the current one.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, captionVisibility(activity, i));
        }

        // recreate destroys the activity and builds a new one from its saved state. The captions
        // must still be hidden afterwards.
        activity = controller.recreate().get();
        // Passing false jumps straight to page 2 without a smooth scroll. The next toggle must
        // show the caption again.
        activity.pager.setCurrentItem(2, false);
        assertEquals(View.GONE, captionVisibility(activity, 2));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
    }

    /**
     * Sharing from the viewer copies the photo into the app's files folder, leaving exactly one
     * file there. It shares a uri from the package name + ".provider" authority with read
     * permission granted, and the uri reads back as the bytes of PHOTO_1.
     */
    @Test
    public void shareCopiesThePhotoAndSharesItThroughTheFileProvider() throws Exception {
        Gallery120762_Content activity = open(1).get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(1, activity.getFilesDir().list().length);
        assertArrayEquals(PhotoIndexTest.asset(PhotoIndexTest.PHOTO_1),
                PhotoIndexTest.read(activity.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void setAsWallpaperOpensTheSetAsChooserOrTheFallbackAndADeniedResultDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreDouble.install();
        Gallery120762_Content activity = open(2).get();

        // A result with request code 2 and no granted permission must start nothing.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the menu item opens a chooser that wraps
        // ACTION_ATTACH_DATA.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // No app takes the chooser: the system's wallpaper screen is the fallback.
        shadowOf(app).checkActivities(true);
        Intent setWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "wallpaper.picker";
        info.activityInfo.name = "Picker";
        // Registers an activity for ACTION_SET_WALLPAPER. With checkActivities on and no app
        // taking the chooser, this picker is the only place the app can go.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(setWallpaper, info);
        RoboMenuItem longPressItem = new RoboMenuItem(0);
        longPressItem.setGroupId(1);
        // A context item of group 1 runs set-as-wallpaper from the viewer.
        activity.onContextItemSelected(longPressItem);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        // The first set already wrote wallpaper.jpg, so this copy is named wallpaper1.jpg.
        assertTrue(new File(new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Dark 4K Wallpapers"), "wallpaper1.jpg").exists());
    }
}
