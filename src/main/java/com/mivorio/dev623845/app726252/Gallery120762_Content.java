/*
 * Shows a gallery of photos stored in the app's assets as swipeable pages, one PhotoViewerFragment
 * per entry of three parallel string arrays, and lets the user toggle captions, share a photo or
 * set it as wallpaper. The caption state lives in captionsShown, is pushed into live fragments
 * through updateFragment and the adapter's weak references, and survives recreation through the
 * "CaptionState" bundle key. The wallpaper path runs requestStoragePermission, then
 * onRequestPermissionsResult, then setWallpaper and setAsImage, which copies the asset into the
 * public pictures folder, resolves its media store Uri and launches an ACTION_ATTACH_DATA chooser,
 * falling back to WallpaperManager. wallpaperPending is shared with WallpaperSetReceiver so that
 * only wallpaper changes started here produce a toast, and that receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.mivorio.dev623845.app726252;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the pager's page-change callbacks; onPageScrollStateChanged, onPageScrolled and
 * onPageSelected below are the ones it overrides.
 */
public class Gallery120762_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	
	
	int lastIndex = -1; 
	
	/**
	 * Both are set in onCreate; the menu, page-change and permission callbacks all dereference
	 * them.
	 */
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;

	/**
	 * Static, so one checker is shared by every instance of this activity; checkSetting calls it
	 * with the key "none".
	 */
	private static MivorioActivity.SettingChecker settingChecker = new MivorioActivity.SettingChecker();
	private boolean scrollToIndexOnStart = true; // scroll to the index passed in the intent
	/**
	 * Read once when the activity object is built; it gates the options menu, the context menu,
	 * setWallpaper and setAsImage.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	
	/**
	 * Starts as captionsEnabled, is reset in onCreate from saved state, flipped by the captions
	 * menu item and passed to each fragment getItem creates.
	 */
	private boolean captionsShown = captionsEnabled;
	/**
	 * Null until onCreate fills it, which happens before the adapter is attached, so getItem hands
	 * every fragment the cache.
	 */
	private ImageCache imageCache = null;
	/**
	 * Set true just before a direct WallpaperManager.setStream call and cleared on failure or when
	 * the receiver reports the change.
	 */
	private boolean wallpaperPending = false;
	/**
	 * requestStoragePermission sets this to 2, and onRequestPermissionsResult matches the literal
	 * 2, so the two must stay equal.
	 */
	private int permissionRequestCode;
	
	/**
	 * Builds pages from resources and remembers each live fragment by position through a weak
	 * reference, so the captions menu can reach pages on screen without keeping destroyed ones
	 * alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position; destroyItem clears the referent but leaves the entry, so get can
         * return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int i) {
			Resources r = getResources();
			if(r != null)
			{
				// The three arrays are read as parallel lists by index; getCount uses only the
				// files array, so titles and captions need at least as many entries or this index
				// throws.
				String[] files = r.getStringArray(R.array.Gallery120762_photo_files);
				String[] titles = r.getStringArray(R.array.Gallery120762_photo_titles);
				String[] captions = r.getStringArray(R.array.Gallery120762_photo_captions);
				if(files != null && titles != null && captions != null)
				{
					// The asset folder prefix is the same one getPhotoPath adds, so the viewer and
					// the save and share code load the same asset.
					return PhotoViewerFragment.newInstance("Gallery120762/gallery_0/"+ files[i], titles[i], captions[i], captionsShown, imageCache);
				}
			}
			
			// Reached only when resources or an array are unavailable.
			return null;
		}

		@Override
		public final int getCount() {
			// Re-read from resources on each call rather than cached.
			return getResources().getStringArray(R.array.Gallery120762_photo_files).length;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			
            // Clearing the referent stops the captions loop in onOptionsItemSelected from touching
            // a fragment the pager has let go.
            WeakReference<Fragment> existing = fragments.get(position);
            if(existing != null)
            {
            	existing.clear();
            }

		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// FragmentStatePagerAdapter returns the fragment already attached for this position,
			// or calls getItem to make one; updateFragment relies on this to fetch the current
			// page.
			Object result = super.instantiateItem(container, position);
			
			if(result != null)
			{
				WeakReference<Fragment> existing = fragments.get(position);
				if(existing != null)
				{
					existing.clear();
				}
	            // Replaces any earlier reference for this position, so the map holds at most one
	            // per page.
	            fragments.put(position, new WeakReference<Fragment>((Fragment) result));
			}
            
			return result;
		}

	}
	
	private Uri saveImage(int index, boolean asWallpaper)
	{
        String filename = getPhotoPath(index);

        Uri fileUri = null;
        
        // getPhotoPath yields "" for an index outside the files array or an empty entry, and then
        // nothing is saved and null is returned.
        if(filename != "")
        {
        	Uri assetUri = Uri.parse(filename);
        	if(assetUri != null)
        	{
        		filename = assetUri.getLastPathSegment();
        		// The extension keeps its leading dot, so the file name must contain a dot; with
        		// none, lastIndexOf gives -1 and substring throws.
        		String extension = filename.substring(filename.lastIndexOf("."));

        		String baseName = null;
        		if(asWallpaper)
        		{
        			baseName = "wallpaper";
        			if(filename != null && !"".equals(filename))
        			{
        				extension = filename.substring(filename.lastIndexOf("."));
        			}
        			else
        			{
                		baseName = "wallpaper";
	        			extension = ".jpg";
        			}
        		}
        		else
        		{
        			baseName = "image";
        			if(filename != null && !"".equals(filename))
        			{
        				baseName = filename;
        			}
        			else
        			{
	        			baseName = "image";
	        			extension = ".jpg";
        			}
        		}
        		
        		File folder = null;
				// From API 8 the platform supplies the public Pictures folder; older builds build
				// the same path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= 8)
				{
					folder = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Dark 4K Wallpapers");
				}
				else
				{
					folder = new File(Environment.getExternalStorageDirectory() + 
								File.separator + "Pictures" +
							 	File.separator + "Dark 4K Wallpapers");
				}
        		
        		if(!folder.exists())
        		{
        		    // Creates the folder and any missing parents on the first save.
        		    folder.mkdirs();
        		}
        		
        		String folderPath = folder.getAbsolutePath();
        		
        		if(folderPath != null)
        		{
        			filename = uniqueFileName(folderPath, baseName, extension);
        		}
        		else
        		{
        			filename = null;
        		}
        		
        		File destinationFile = null;
        		if(filename != null)
        		{
        			fileUri = Uri.parse(filename);
        			if(fileUri != null)
        			{
        				destinationFile = new File(fileUri.getPath());
        			}
        		}

        		if(destinationFile != null)
        		{
        			try {
						// AssetManager.openFd only works for assets stored uncompressed in the
						// package; otherwise it throws and the catch below runs.
						copyToFile(getResources().getAssets().openFd(assetUri.toString()), destinationFile);

						// Broadcast that the file should be scanned into the media system
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
					} catch (IOException e) {
						e.printStackTrace();
						// Removing the partial file makes the later findMediaUri lookup return
						// null, so setAsImage launches nothing.
						destinationFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}

        		}
        	}
        }
        
        // The Uri is returned even when the copy failed; findMediaUri then returns null because
        // the partial file was removed.
        return fileUri; 
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and returns
     * its content Uri, such as id 42 giving the images collection Uri ending in /42. With no row,
     * it inserts one when the file exists and returns the new Uri, or null when the file is
     * missing.
     */
    private static Uri findMediaUri(Context context, File imageFile)
    {
        // Find the media Uri.  If the picture isn't in the gallery yet, get it added. 
        String path = imageFile.getAbsolutePath();
        String[] projection = { MediaStore.MediaColumns._ID };

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[] {path}, null);
        
        try
        {
            // Only the first matching row is used if the path appears more than once.
            if (cursor != null && cursor.moveToFirst()) 
            { 
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)); 
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)); 
            } 
        }
        finally
        {
            // Runs on the early return too, so the cursor is closed on every path.
            if (cursor != null)
            {
                cursor.close();
            }
        }
		
		// Reached only when no row matched the path.
		if (imageFile.exists()) 
        { 
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
        } 
        else 
        { 
            return null; 
        } 
    } 

  	private static String uniqueFileName(String folder, String baseName, String extension)
  	{
  		String candidate = baseName + extension;
  		File file = new File(folder, candidate);
  		int i = 0;
  		while(file.exists())
		{
  			// The prefix increment makes the first numbered candidate use 1, not 0.
  			candidate = baseName + ++i + extension;
    		file = new File(folder, candidate);
		}
  		
  		return "file://" + folder + File.separator + candidate;
  	}

	
	/**
	 * Streams the asset into the target through an 8 KB buffer; every IOException is printed and
	 * rethrown so saveImage can delete the file and show a toast.
	 */
	private static void copyToFile(AssetFileDescriptor sourceLocation, File target) throws IOException {
	    InputStream in = null;
	    OutputStream out = null;
	    try {
	        in = new BufferedInputStream(sourceLocation.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(target));

	        // Copy the bits from input stream to output stream
	        byte[] buf = new byte[8192];
	        int len;
	        while ((len = in.read(buf)) != -1) {
	            out.write(buf, 0, len);
	        }
	    } catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
	        try {
		        if (in != null) {
		            in.close();
		        }
		        if (out != null) {
		            // Closing the buffered output stream flushes the last partial buffer to the
		            // file.
		            out.close();
		        }
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
	    }
	}

	private void updateFragment(int index, boolean showCaptions, boolean animate) 
	{
		// onPageScrolled also passes position + 1, which equals getCount() on the last page; this
		// check skips it.
		if(index >= 0 && index < adapter.getCount())
		{
			// Gets the live fragment for the page or creates it, and casts it to
			// PhotoViewerFragment, so every page must be of that type.
			PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
			if(fragment != null)
			{
				fragment.setCaptionsVisible(showCaptions, animate);
			}
		}
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While swiping, the current page and the one to its right can both be visible, so both
		// get the caption state without animation.
		updateFragment(position, captionsShown, false);
		updateFragment(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.d = null;
		updateFragment(position, captionsShown, false);
	}
	
	/**
	 * The same listener is used for both buttons, so it has to check which to tell OK from Cancel.
	 */
	private void showDialog(final String message, final DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, okListener)
				.create()
				.show();
	}

	/**
	 * Copies the asset into the app's private files folder under a millisecond timestamp plus the
	 * asset's extension, then shares it as a content Uri with authority package name plus
	 * ".provider". Returns null when sharing is off, the path is empty, or any step throws.
	 */
	private Intent createShareIntent(int index)
	{
    	if(shareEnabled)
    	{
	    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			
			String file = getPhotoPath(index);
	        
	        if(file != "")
	        {
    			String extension = file.substring(file.lastIndexOf("."));
	        	String fileName = System.currentTimeMillis() + extension;
	        	File tempFile = new File(getFilesDir(), fileName); 

	        	// Copy the asset to a private file so it can be shared through the FileProvider
    			try {
    				InputStream in = getAssets().open(file);
			        byte[] buffer = new byte[1024];
			        int length;
	        		FileOutputStream output = new FileOutputStream(tempFile);
			        while ((length = in.read(buffer, 0, 1024)) > 0) {
			            output.write(buffer, 0, length);
			        }
			        output.close();
			        in.close();
			        
		        	Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), getPackageName() + ".provider", tempFile);
					// Lets the receiving app read the content Uri without holding a permission of
					// its own.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	
			        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			        
			        return shareIntent;
	        	} catch (Exception e) {
	        		// Any exception, including a failed copy or Uri lookup, yields null and the
	        		// menu action does nothing.
	        		return null;
	        	}
	        }
    	}
    	
        return null;
	}

	/**
	 * Wraps the share intent in a chooser titled with share_using, or returns null when there is
	 * nothing to share.
	 */
	private Intent createShareChooser(int index)
	{
    	if(shareEnabled)
    	{
			Intent shareIntent = createShareIntent(index);
	    	if(shareIntent != null)
	    	{
			    String chooserTitle = getString(R.string.share_using);
	            return Intent.createChooser(shareIntent, chooserTitle);
	    	}
    	}
    	
        return null;
	}

	/**
	 * Maps a page index to its asset path, such as entry a.jpg at index 0 giving
	 * Gallery120762/gallery_0/a.jpg, and returns "" for an out-of-range index or an empty entry.
	 */
	private String getPhotoPath(final int index) {
		String result = "";

       	String[] files = getResources().getStringArray(R.array.Gallery120762_photo_files);
        if(index >= 0 && index < files.length)
        {
        	if(!"".equals(files[index]))
        	{
        		result = "Gallery120762/gallery_0/" + files[index];
        	}
        }
        
        return result;
	}
	
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if(wallpaperPending)
			{
				// Only announce wallpaper changes that this activity started.
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Resetting the flag keeps later wallpaper changes made by other apps from
				// producing the toast.
				wallpaperPending = false;
			}
		}		
	}
	
	/**
	 * Created with the activity, so the same instance is registered in onCreate and unregistered
	 * in onDestroy.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
	
	/**
	 * On API 9 and up, or when WallpaperSupport reports a chooser, it goes through setAsImage so
	 * the user's app can crop; otherwise it streams the asset straight into WallpaperManager.
	 */
	private void setWallpaper(int index)
	{
    	if(wallpaperEnabled)
    	{
            if(Build.VERSION.SDK_INT >= 9 || WallpaperSupport.hasChooser())
            {
	            // Use activity to set static wallpaper instead of setting it directly and bypassing
	            // crop/resize
	        	setAsImage(index);
            }
            else
            {
               	String file = getPhotoPath(index);
                
                if(file != "")
                {
                	try (InputStream in = getResources().getAssets().open(file))
                	{
	                	// Set before setStream so the receiver sees it when the change broadcast
	                	// arrives.
	                	wallpaperPending = true;
	    	        	WallpaperManager wm = WallpaperManager.getInstance(this);
	    	        	wm.setStream(in);
                	}
                	catch (IOException e)
                	{
                		wallpaperPending = false;
                	    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                	}                	
                }
            }
    	}		
	}
	/**
	 * Saves the photo to shared storage, finds its media store Uri and offers an
	 * ACTION_ATTACH_DATA chooser; if no activity handles it, it launches WallpaperSupport when
	 * available, else sets the wallpaper stream directly.
	 */
	private void setAsImage(int index)
	{
    	if(wallpaperEnabled)
    	{
    		String file = getPhotoPath(index);
        	if(file != "")
        	{
            	// wallpaperEnabled is true here because of the check above, so the copy is named
            	// wallpaper plus the asset's extension.
            	Uri fileUri = saveImage(index, wallpaperEnabled);
            	Uri imageUri = findMediaUri(this, new File(fileUri.getPath()));
        		// Null when the copy failed and the file was deleted; then nothing is launched.
        		if(imageUri != null)
        		{
        			// Let the user pick the app that sets the image as wallpaper
        			Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        			setAsIntent.setDataAndType(imageUri, "image/*");
        			setAsIntent.putExtra("mimeType", "image/*");
        			// The chosen app needs read and write access to the media Uri to apply or crop
        			// it.
        			setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        			
        			String chooserTitle = getString(R.string.set_as_chooser_title);
        			Intent chooser = Intent.createChooser(setAsIntent, chooserTitle);
	
        			// Needed when starting the chooser outside a normal activity task.
        			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException ex) {
						if(WallpaperSupport.isAvailable())
						{
		        			WallpaperSupport.launch(this);
		        			return;
						}

						try {
							// Fall back to setting the wallpaper stream directly
							if(file != "")
							{
								try (InputStream in = getResources().getAssets().open(file))
								{
									wallpaperPending = true;
									WallpaperManager.getInstance(this).setStream(in);
								}
								catch (IOException e)
								{
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch(NullPointerException npe) { 
							// Nothing more can be done here.
						}
					}
        		}
        	}
    	}
	}

	/**
	 * Proceeds with the current page at once when storage write permission is held; otherwise
	 * asks, after a rationale dialog when the system says one is due. A grant reaches setWallpaper
	 * through onRequestPermissionsResult; a denial does nothing.
	 */
	private void requestStoragePermission()
	{
		permissionRequestCode = 2;
		
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Cancel also calls this listener with BUTTON_NEGATIVE, which is ignored.
						if(which == DialogInterface.BUTTON_POSITIVE)
						{
							ActivityCompat.requestPermissions(Gallery120762_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
			}
			
		} else {
			setWallpaper(pager.getCurrentItem());
		}
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
            	requestStoragePermission();
            	result = true;
        		break;
            case R.id.captions:
                // The new state is also what onSaveInstanceState stores.
                captionsShown = !captionsShown;
                
                int thisIndex = pager.getCurrentItem();
                // Show/hide the captions immediately for the current page.
                updateFragment(thisIndex, captionsShown, true);
                
            	// Update the other cached pages without animation.
                for(int i = 0; i < adapter.getCount(); i++)
                {
                	WeakReference<Fragment> existing = adapter.fragments.get(i);
                	Fragment fragment =  null;
                	if(existing != null)
                	{
                		fragment = existing.get();
                	}
                	
                	PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
	                if(i != thisIndex && photoFragment != null)
	                {
	                	photoFragment.setCaptionsVisible(captionsShown, false);
	                }
                }
                
                result = true;
            	break;
            case R.id.share:
            	Intent shareChooser = createShareChooser(pager.getCurrentItem());
            	if(shareChooser != null)
            	{
            		startActivity(shareChooser);
            	}
            	// The click counts as handled even when no share chooser could be built.
            	result = true;
            	break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        
        return result;
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		
		// Removes the captions and wallpaper items when those features are off.
		if(menu != null)
		{
	    	if(!captionsEnabled)
		    {
	    		menu.removeItem(R.id.captions);
		    }
	    	
	    	if(!wallpaperEnabled)
	    	{
	    		menu.removeItem(R.id.set_as_wallpaper);
	    	}
		}
		
		if(shareEnabled)
		{
            // The share item is added here with R.id.share so onOptionsItemSelected's share case
            // matches it, and it always shows in the action bar.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            
            if(shareItem != null)
            {
            	shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            	shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
		}

        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    menu.setHeaderTitle(R.string.photo_context_menu_title);
	    if(wallpaperEnabled)
	    {
	    	// group, item id, order, title
	    	menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	    }
	    if(shareEnabled)
	    {
	    	menu.add(3, 0, 0, R.string.photo_context_menu_share);
	    }
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		
		int index = pager.getCurrentItem();
		if(index != -1)
		{
		    switch (item.getGroupId())
		    {
			    case 1:
			    	if(wallpaperEnabled)
			    	{
			    		requestStoragePermission();
			    	}
			    	result = true;
			        break;
			    // Group 2 is handled with no action; no item in onCreateContextMenu uses it.
			    case 2:
			    	result = true;
			    	break;
			    case 3: 
			    	if(shareEnabled)
			    	{
				    	Intent shareIntent = createShareChooser(index);
				    	if(shareIntent != null)
				    	{
				    		startActivity(shareIntent);
				    	}
			    	}
			    	result = true;
			    	break;
			}

		}
		// Unhandled groups fall back to the base class.
		if(!result)
		{
		    result = super.onContextItemSelected(item);
		}
	    return result;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		if(savedInstanceState != null)
		{
		    // The default true applies when the bundle lacks the key.
		    captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Order matters: initActivity runs after super, imageCache is set before the adapter can
	 * create pages, and the pager needs the adapter before setCurrentItem.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();

		if(savedInstanceState != null)
		{
		    captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
		    // A fresh start shows captions exactly when the feature is enabled.
		    captionsShown = captionsEnabled; 
		}
		
		imageCache = ImageCache.getInstance(this);
		 
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);

		// 16 dp converted to pixels for the current screen; at density 2.0 that is 32 px between
		// pages.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		if(scrollToIndexOnStart)
		{
	    	Bundle extras = getIntent().getExtras();
	    	int index = -1;
	    	if(extras != null)
	    	{
	    		// With the extra missing, index stays -1 and the pager stays on page 0.
	    		index = extras.getInt("index_position", -1);
	    	}
	    	
	    	if(index != -1)
	    	{
	    		// Jumps without animation so the opening page appears directly.
	    		pager.setCurrentItem(index, false);
	    	}
		}

		AdHelper.setupAdLayout(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }
    
	@Override
    public void onDestroy() {
		super.onDestroy();
		
		// Pairs with registerReceiver in onCreate; the same receiver object must be used for both.
		unregisterReceiver(wallpaperChangeReceiver);
    }
    
    @Override
    public void onStart(){
       super.onStart();
    }

    @Override
    public void onStop(){
       super.onStop();
    }
    
    @Override
    public void onPause(){
       super.onPause();
    }

    @Override
    public void onResume(){
       super.onResume();
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    
	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	/**
	 * Maps each unpinned detail theme to its pinned counterpart and leaves any other theme
	 * unchanged.
	 */
	@Override
	protected final int getThemeStyle() {
		int result = super.getThemeStyle();
		if(result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if(result == R.style.DetailOverrides_UnpinnedNoImage)
		{
			result = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return result;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final boolean isContentActivity() {
		return true;
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery120762_activity_title);
	}
    
    @Override
    protected final boolean checkSetting() {
    	return settingChecker.check(this, "none");
    }

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
    public void onSaveInstanceState(Bundle savedState) {
       super.onSaveInstanceState(savedState);
       
       if(savedState != null)
       {
    	   // Uses the same key that onCreate and onRestoreInstanceState read.
    	   savedState.putBoolean("CaptionState", captionsShown);
       }
    }
    
    @Override
	public final void refreshAds() {
		super.refreshAds();
		
		// Rebuilds the content ad layout after the base class refreshes ads.
		AdHelper.setupAdLayout(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

    @Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {

		switch(requestCode)
		{
			case 2:
				// The grant arrays are empty when the request was interrupted, so the length is
				// checked before index 0.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
				{
					setWallpaper(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
    }


}
