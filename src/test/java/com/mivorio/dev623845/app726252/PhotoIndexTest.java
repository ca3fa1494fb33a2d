/*
 * Robolectric tests for the photo grid activity Gallery120762: thumbnails, tapping, sharing
 * through the app's asset provider, saving a photo as wallpaper, the storage permission flow and
 * the wallpaper-changed toast. Before each test the interstitial helpers are cleared and the admob
 * adapter flag is set to false, and after each test the shared AppConfig flags are cleared.
 * Long-press actions are driven through onContextItemSelected with items built by contextItem. In
 * these tests group 1 is set-as-wallpaper, group 3 is share, and the item id is the photo's
 * position. read and asset are package-visible because PhotoViewerTest compares shared bytes with
 * them.
 */
package com.mivorio.dev623845.app726252;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * Asset path of the photo at position 1. The share test expects its display name, and the
     * viewer shows it as "Ember Red".
     */
    static final String PHOTO_1 = "Gallery120762/gallery_0/ember_red.jpg";

    /**
     * AdHelper and AppConfig are static state that outlives one test. Setting them here keeps ad
     * code out of the paths that the tests check.
     */
    @Before
    public void noInterstitial() {
        AdHelper.interstitialHelpers = null;
        AppConfig.getInstance().adapterFlags.put("admob", false);
    }

    /**
     * The AppConfig singleton lives on into later tests, so the flag put in noInterstitial is
     * removed here.
     */
    @After
    public void adapterFlagsBack() {
        AppConfig.getInstance().adapterFlags.clear();
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then closes it. A 10000-byte
     * stream takes reads of 4096, 4096 and 1808 bytes.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The path is relative to the app's assets folder, as in PHOTO_1.
     */
    static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the grid is laid out before the
     * test reads its children.
     */
    private static Gallery120762 start() {
        return Robolectric.buildActivity(Gallery120762.class).setup().get();
    }

    /**
     * The item id carries the photo position and the group id picks the action.
     */
    private static RoboMenuItem contextItem(int group, int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    /** Resources whose photo array has an empty first entry, a string that is not the literal. */
    @Implements(Resources.class)
    public static class FirstPhotoEmpty extends ShadowResources {
        /**
         * The Resources object that this shadow stands in for. The reflector calls go through it.
         */
        @RealObject
        Resources resources;

        /**
         * The real method is reached through ResourcesDirect, because calling getStringArray again
         * would come back into this shadow and recurse. Only the photo files array is changed, and
         * all other arrays pass through untouched.
         */
        @Implementation
        protected String[] getStringArray(int id) {
            String[] array = reflector(ResourcesDirect.class, resources).getStringArray(id);
            if (id == R.array.Gallery120762_photo_files) {
                array[0] = new String();
            }
            return array;
        }
    }

    @ForType(Resources.class)
    interface ResourcesDirect {
        @Direct
        String[] getStringArray(int id);
    }

    /**
     * With the storage permission already granted, set-as-wallpaper and share on position 0 must
     * start nothing, and neither may share from the viewer opened at index 0.
     */
    @Test
    @Config(shadows = FirstPhotoEmpty.class)
    public void anEmptyPhotoEntryIsNoAssetToShareOrSet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery120762 activity = start();
        activity.onContextItemSelected(contextItem(1, 0));
        activity.onContextItemSelected(contextItem(3, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Gallery120762_Content viewer = PhotoViewerTest.open(0).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Three children means all three photos are bound. The grid uses a GridLayoutManager and a
     * GridSpacingDecoration.
     */
    @Test
    public void gridShowsOneThumbnailPerPhotoAndLoadsTheirPictures() throws Exception {
        Gallery120762 activity = start();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);

        assertEquals(3, recycler.getChildCount());
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(recycler.getItemDecorationAt(0) instanceof GridSpacingDecoration);

        ImageView thumbnail = (ImageView) recycler.getChildAt(1).findViewById(R.id.thumbnail);
        // The picture arrives later on the main looper. Polling up to 200 times with a 10 ms sleep
        // gives it about 2 seconds, and each idle delivers whatever has been posted.
        for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumbnail.getDrawable());
        // The tag is null once the picture is in place. The next test shows that a view skipped by
        // the callback keeps its tag.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void thumbnailCallbackSkipsAViewThatNowWaitsForAnotherFile() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag("other.jpg");
        // The view's tag names a different file from the one this callback loaded, so the drawable
        // must be dropped and the tag left as it is.
        new ThumbnailLoadCallback(view, PHOTO_1).onDrawableLoaded(
                new android.graphics.drawable.BitmapDrawable());
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());
    }

    /**
     * A click on child 2 must open the viewer with index_position 2. The default of -1 would show
     * that the extra is missing.
     */
    @Test
    public void tapOpensTheViewerAtThatPosition() {
        Gallery120762 activity = start();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery120762_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    /**
     * The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. Its stream uri is then queried and
     * opened through the resolver, the same way a receiving app would use it.
     */
    @Test
    public void shareSendsAContentUriThatTheAssetProviderServes() throws Exception {
        Gallery120762 activity = start();
        assertTrue(activity.onContextItemSelected(contextItem(3, 1)));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);

        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The display name is the last path segment of PHOTO_1, and the size is the asset's length
        // in bytes.
        assertEquals("ember_red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset(PHOTO_1).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertArrayEquals(asset(PHOTO_1),
                read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));

        // The uri has the same form as a shared one, with authority package name +
        // ".provider.FileAssetProvider" and the asset path after it, but it names an asset that
        // does not exist.
        Uri missing = Uri.parse("content://" + activity.getPackageName()
                + ".provider.FileAssetProvider/Gallery120762/gallery_0/none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException expected) {
            assertEquals("Unable to open file " + missing, expected.getMessage());
        }
        // Without the asset, the size column is left out.
        assertEquals(-1, resolver.query(missing, null, null, null, null).getColumnIndex(OpenableColumns.SIZE));
    }

    /**
     * MediaStoreDouble is installed before the activity starts so that the app's media store calls
     * reach it.
     */
    @Test
    public void setAsWallpaperCopiesUnderAUniqueNameAndOpensTheSetAsChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreDouble mediaStore = MediaStoreDouble.install();
        Gallery120762 activity = start();

        activity.onContextItemSelected(contextItem(1, 1));

        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Dark 4K Wallpapers");
        assertArrayEquals(asset(PHOTO_1), read(new java.io.FileInputStream(new File(folder, "wallpaper.jpg"))));
        // The first recorded broadcast is the media scan of the copied file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(app).getBroadcastIntents().get(0).getAction());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The double gives id 1 to the first inserted path, so the attach data is
        // EXTERNAL_CONTENT_URI/1.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
        assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));

        // Saving the same photo again finds wallpaper.jpg already there, so the copy goes to
        // wallpaper1.jpg.
        activity.onContextItemSelected(contextItem(1, 1));
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    /**
     * No permission is granted here. With the rationale flag set, the first tap only shows a
     * dialog, and the request is made once its positive button is clicked.
     */
    @Test
    public void withoutPermissionItIsRequestedAfterTheRationaleAndADenialDoesNothing() {
        Gallery120762 activity = start();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onContextItemSelected(contextItem(1, 0));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app uses request code 2 for storage. The denial below is sent back with the same
        // code.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Removes the permission screen that Robolectric records for the request, so the
        // assertNull below sees only what the app starts after the denial.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * WallpaperServiceDouble makes setStream broadcast ACTION_WALLPAPER_CHANGED. The first
     * broadcast comes with no set started from here and must show no toast.
     */
    @Test
    @Config(shadows = WallpaperServiceDouble.class)
    public void wallpaperToastShowsOnceAndOnlyAfterAChangeStartedHere() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreDouble.install();
        Gallery120762 activity = start();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);

        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // No app takes the "set as" chooser, so the wallpaper is set directly.
        shadowOf(app).checkActivities(true);
        activity.onContextItemSelected(contextItem(1, 0));
        // setStream has already broadcast one change, and this is a second. The count of 1 shows
        // the toast comes only once.
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
