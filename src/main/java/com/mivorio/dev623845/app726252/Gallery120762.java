/*
 * Shows the photo set as a grid of square thumbnails loaded from assets; tapping a cell opens the
 * detail activity at that position. Long-pressing a cell offers a context menu. "Set as wallpaper"
 * checks the storage permission, copies the asset into the public Pictures folder and registers it
 * with MediaStore. It then offers it through an ATTACH_DATA chooser, falling back to
 * WallpaperManager. "Share" sends a content-provider URI for the asset. pendingPosition and
 * permissionRequestCode carry a wallpaper request across the permission round trip, and
 * wallpaperPending links a direct wallpaper set to the broadcast receiver registered in onCreate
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity presenting a thumbnail index of photos
 */
public class Gallery120762 extends MivorioActivity implements
		PhotoClickListener {
	/** {@code true} to show "Set as wallpaper" context menu item */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	/** {@code true} to show "Share" context menu item */
	private static boolean shareEnabled = true;

	/**
	 * Shared by every instance because it is static; checkSetting hands it this activity and the
	 * key "none".
	 */
	private static MivorioActivity.SettingChecker settingChecker = new MivorioActivity.SettingChecker();

	/**
	 * -1 means not yet resolved, so onCreate calls IdResolver only while it still holds -1.
	 */
	int resolvedId = -1;
	private int lastPosition = -1;
	/**
	 * Holds the adapter position chosen in the context menu, so onRequestPermissionsResult can
	 * finish the wallpaper request after the permission dialog closes.
	 */
	private int pendingPosition;
	/**
	 * Set true just before a direct WallpaperManager.setStream call and reset on failure; the
	 * receiver reads it to decide whether to show the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Set to 2 before a permission request; onRequestPermissionsResult only resumes the wallpaper
	 * action for code 2.
	 */
	int permissionRequestCode;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	// View based Gallery Elements
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * The pixel sizes are computed in onCreate; layoutType 1 selects a grid with spacing, and 0 or
	 * any other value selects a vertical list.
	 */
	private int thumbnailSize = 0, columnCount = 0, layoutType = 1;

	/**
	 * Binds one thumbnail per entry of the thumbnail-name array, so the item count and each
	 * position come from that array.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache bitmapCache = null;
		private final LayoutInflater inflater;
		private int thumbnailSize;
		Resources resources;
		String[] photoFiles;
		/**
		 * Holds thumbnail file names; index i must match index i of the full-size array read by
		 * assetPath, because context-menu actions pass the adapter position straight to assetPath.
		 */
		int photoFilesArrayId = R.array.Gallery120762_photo_index_files;
		private PhotoClickListener listener;

		public PhotoAdapter(Context context, int thumbnailSize,
				PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			bitmapCache = ImageCache.getInstance(context);
			resources = context.getResources();
			// Read once at construction, so the item count stays fixed for this adapter's life.
			photoFiles = resources.getStringArray(photoFilesArrayId);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast holds because onCreateViewHolder only ever builds PhotoViewHolder.
			PhotoViewHolder thisHolder = (PhotoViewHolder) holder;
			if (thisHolder != null && thisHolder.thumbnail != null) {
				String thumbFileName = "Gallery120762/gallery_0/"
						+ photoFiles[position];
				ThumbnailLoadCallback loadCallback = new ThumbnailLoadCallback(
						thisHolder.thumbnail, thumbFileName);

				// The tag names the file this recycled view is waiting for. It is cleared when the
				// cache returns a drawable at once, and the callback receives the same view and
				// name for a later load.
				thisHolder.thumbnail.setTag(thumbFileName);
				BitmapDrawable drawable = bitmapCache.loadDrawable(thumbFileName, loadCallback);
				if (drawable != null) {
					thisHolder.thumbnail.setImageDrawable(drawable);
					thisHolder.thumbnail.setTag(null);
				}
			}

		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbnailSize, listener);
		}

		/**
		 * Reports clicks as adapter positions to the listener and builds the long-press menu. Each
		 * menu item's id is the position, and its group id selects the action.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public PhotoViewHolder(View itemView, int optimalViewSize,
					PhotoClickListener listener) {
				super(itemView);
				this.clickListener = listener;
				itemView.setOnClickListener(this);
				// The long-press menu is only wired up when at least one of its items would
				// appear.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// A square of the size computed in onCreate; for example, a 1080-pixel-wide
					// screen with 3 columns gives 360 by 360.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							optimalViewSize, optimalViewSize);
					thumbnail.setLayoutParams(params);
				}

			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition can return -1 (RecyclerView.NO_POSITION) while the
					// adapter is changing; that value is passed on unchanged.
					clickListener.openPhoto(getAdapterPosition());
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view,
					ContextMenu.ContextMenuInfo menuInfo) {

				// The position becomes the item id, and onContextItemSelected skips ids equal to
				// -1.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group 1 means wallpaper and group 3 means share; these numbers must match
					// the cases in onContextItemSelected.
					menu.add(1, position, 0,
							R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

	}

	/*
	 * Copies the asset to the public pictures folder and returns the Uri of
	 * the destination file, or null if there is no asset path
	 */
	private Uri copyAssetToPictures(int position, boolean isWallpaper) {
		// An empty path means the full-size array has no entry for this position, and no copy is
		// made.
		String sourcePath = assetPath(position);
		if (sourcePath != "") {
			Uri fileUri = Uri.parse(sourcePath);
			if (fileUri != null) {

				// Get the filename suffix from the last path element of the
				// asset.
				String assetName = fileUri.getLastPathSegment();
				String fileSuffix = assetName.substring(assetName
						.lastIndexOf("."));

				// Use "wallpaper" for wallpaper files irrespective of original
				// filename (see uniqueFileUri())
				String fileName;
				// Wallpaper copies are always named "wallpaper" plus the asset's suffix, so
				// uniqueFileUri numbers repeated saves: wallpaper.jpg, then wallpaper1.jpg.
				if (isWallpaper) {
					if (assetName != null && !"".equals(assetName)) {
						fileSuffix = assetName.substring(assetName
								.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						fileSuffix = ".jpg";
					}
				} else {
					// other photos - use original filename
					if (assetName == null || "".equals(assetName)) {
						fileName = "image";
						fileSuffix = ".jpg";
					} else {
						fileName = assetName;
					}
				}

				File destDir;
				// Below API 8 the folder is built by hand under external storage; from API 8 on,
				// the platform's public Pictures directory is used.
				if (Build.VERSION.SDK_INT < 8) {
					destDir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures"
							+ File.separator + "Dark 4K Wallpapers");
				} else {
					destDir = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dark 4K Wallpapers");
				}

				if (!destDir.exists()) {
					destDir.mkdirs();
				}

				// The folder's absolute path is the base for the collision-free name chosen by
				// uniqueFileUri.
				String localUniqueFile = destDir.getAbsolutePath();
				if (localUniqueFile != null) {
					localUniqueFile = uniqueFileUri(localUniqueFile, fileName,
							fileSuffix);
				}

				Uri returnUri = null;
				if (localUniqueFile != null) {
					returnUri = Uri.parse(localUniqueFile);
				}

				File outputDest = null;
				if (returnUri != null) {
					outputDest = new File(returnUri.getPath());
				}

				try {
					if (outputDest != null) {
						copyStream(getResources().getAssets()
								.openFd(sourcePath), outputDest);
						// Asking the media scanner to scan the new file lets the gallery and
						// MediaStore list it.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								returnUri));
					}
				}

				catch (IOException e) {
					e.printStackTrace();
					// A partial copy is removed, so no media row is made for it.
					outputDest.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}

				return returnUri;
			}

		}
		return null;
	}

	/**
	 * Looks up the MediaStore row whose _data column equals the file's absolute path and returns
	 * its content Uri. If no row exists but the file does, a new row is inserted; otherwise it
	 * returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {
		final String absPath = imageFile.getAbsolutePath();

		// The scan broadcast from copyAssetToPictures may not have finished yet, which is why a
		// missing row is inserted here rather than treated as an error.
		Cursor c = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, "_data=? ",
				new String[] { absPath }, null);

		int imageId;
		try {
			// Only the first matching row is used; for id 42 the result is the images content Uri
			// with "/42" appended.
			if (c != null && c.moveToFirst()) {
				imageId = c.getInt(c
						.getColumnIndex(MediaStore.Images.Media._ID));
				return Uri.withAppendedPath(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						String.valueOf(imageId));
			} else if (imageFile.exists()) {
				// insert if not exists
				ContentValues contentValues = new ContentValues();
				// Only the DATA column is filled; MediaStore derives the remaining columns itself.
				contentValues.put(MediaStore.Images.Media.DATA, absPath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			}
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}

	}

	// returns a file Uri string for a file in basePath that does not exist
	// yet
	private static String uniqueFileUri(String basePath, String fileName,
			String suffix) {

		// Names are tried in turn: for "wallpaper" and ".jpg" the first free name among
		// wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on is returned.
		String fullFileName = fileName + suffix;
		File file = new File(basePath, fullFileName);
		int count = 0;

		// keep trying to find a filename that does not conflict
		while (file.exists()) {
			count++;
			fullFileName = fileName + count + suffix;
			file = new File(basePath, fullFileName);
		}

		return "file://" + basePath + File.separator + fullFileName;
	}

	private static void copyStream(AssetFileDescriptor sourceStream,
			File outputFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			// The asset is streamed in 8 KB chunks, so the whole image never has to sit in memory.
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(sourceStream.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(outputFile));

			// read returns -1 at end of stream; each write uses the count actually read, so a
			// short last chunk is written exactly.
			for (int count; (count = is.read(buffer)) != -1;) {
				os.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Both streams are closed here, and closing the buffered output stream flushes its
			// remaining bytes to the file.
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a position to an asset path under Gallery120762/gallery_0 using the full-size array, or
	 * returns "" when that entry is empty.
	 */
	private String assetPath(int photoIndex) {
		String[] imageFiles = getResources().getStringArray(
				R.array.Gallery120762_photo_files);

		String filePath = "";
		if (!"".equals(imageFiles[photoIndex])) {
			filePath = "Gallery120762/gallery_0/" + imageFiles[photoIndex];
		}
		return filePath;
	}

	/**
	 * Chooses between the "set as" chooser and writing the asset directly to WallpaperManager,
	 * depending on API level and WallpaperSupport.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// Below API 9, unless the chooser is preferred, set the wallpaper
			// directly through the WallpaperManager. Otherwise use the
			// "set as" chooser.
			if (Build.VERSION.SDK_INT >= 9 || WallpaperSupport.hasChooser()) {
				// From API 9, or whenever WallpaperSupport reports a chooser, the copy-and-chooser
				// path is always taken.
				openSetAsChooser(position);
			} else {
				String filePath = assetPath(position);
				if (filePath != "") {
					try (InputStream ims = getResources().getAssets().open(
							filePath)) {
						// Set before setStream so that the WALLPAPER_CHANGED broadcast triggered
						// by this call finds it true and shows the toast.
						wallpaperPending = true;
						WallpaperManager.getInstance(this).setStream(ims);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	// Opens a chooser for setting the photo as wallpaper via ATTACH_DATA
	private void openSetAsChooser(int position) {
		// Copies the asset to public storage, resolves its MediaStore content Uri and offers it to
		// any app that accepts ATTACH_DATA for images.
		if (wallpaperEnabled) {
			String filePath = assetPath(position);
			if (filePath != "") {
				// wallpaperEnabled is always true inside this guard, so the copy is always named
				// "wallpaper".
				Uri fileUri = copyAssetToPictures(position, wallpaperEnabled);
				File copiedFile = new File(fileUri.getPath());
				// Apps handling ATTACH_DATA receive a content Uri; if no MediaStore row can be
				// found or made, nothing is launched.
				Uri mediaUri = findOrInsertMediaUri(this, copiedFile);
				if (mediaUri != null) {
					Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsIntent.setDataAndType(mediaUri, "image/*");
					setAsIntent.putExtra("mimeType", "image/*");
					// These flags let the chosen app read the image through the content Uri.
					setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(setAsIntent,
							getString(R.string.set_as_chooser_title));
					// NEW_TASK starts the chooser in its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// When no app can handle the chooser, WallpaperSupport is tried first;
						// WallpaperManager is used only when WallpaperSupport is unavailable.
						if (WallpaperSupport.isAvailable()) {
							WallpaperSupport.launch(this);
						} else {
							// if no app handles the chooser fall back to
							// using the wallpaper manager
							try {
								if (filePath != "") {
									try (InputStream ims = getResources()
											.getAssets().open(filePath)) {
										wallpaperPending = true;

										WallpaperManager.getInstance(this)
												.setStream(ims);
									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem mi) {

		// The item id holds the adapter position set in onCreateContextMenu, and the group id
		// selects the action.
		int action = mi.getItemId();
		// -1 is the position reported when the holder is no longer bound, so no action is taken
		// for it.
		if (action != -1) {
			switch (mi.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					// 2 is the request code that onRequestPermissionsResult matches to resume this
					// action.
					permissionRequestCode = 2;
					// Stored before any dialog is shown, because the permission result arrives
					// later in a separate callback.
					pendingPosition = action;

					// If write permission to external storage has not been
					// granted request it through the system. Otherwise set
					// the wallpaper straight away.
					if (ContextCompat.checkSelfPermission(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

						// When the system advises explaining the request, a dialog does so first.
						// Only its OK button starts the permission request; Cancel simply closes
						// it.
						if (ActivityCompat
								.shouldShowRequestPermissionRationale(this,
										Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
										/* show dialog requesting permission */
							String rationaleMessage = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat
												.requestPermissions(
														Gallery120762.this,
														new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
														permissionRequestCode);
									}
								}
							};
							new AlertDialog.Builder(this)
									.setMessage(rationaleMessage).setPositiveButton(android.R.string.ok, buttonListener)
									.setNegativeButton(android.R.string.cancel, buttonListener).create().show();
						} else {
							// No explanation is needed, so the system permission dialog is shown
							// directly.
							ActivityCompat.requestPermissions(this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									permissionRequestCode);

						}
					} else {
						// The permission is already held, so the wallpaper is set without a round
						// trip.
						setAsWallpaper(pendingPosition);
					}

				}

				return true;
			case 2: {
			}
				return true;
			case 3: {
				if (shareEnabled) {
					
					Intent shareIntent = null;
					if (shareEnabled) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");

						// The same position indexes the full-size array, so sharing sends the full
						// image rather than the thumbnail.
						String assetPath = assetPath(action);
						if (assetPath != "") {
							// The Uri is the provider authority followed by the asset path, for
							// example the authority then "/Gallery120762/gallery_0/" and the file
							// name.
							intent.putExtra(
									Intent.EXTRA_STREAM,
									Uri.parse("content://com.mivorio.dev623845.app726252.provider.FileAssetProvider/"
											.concat(assetPath)));

							shareIntent = Intent.createChooser(intent, getString(R.string.share_using));

						}
					}
					
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			}
			default:
				break;
			}
		}
		return super.onContextItemSelected(mi);
	}

	@Override
	protected final boolean isRootActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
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
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		AdHelper.setupAdLayout(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, filter);

		// The id is resolved once per instance, and later calls keep the first result.
		if (resolvedId == -1) {
			resolvedId = IdResolver.resolve(this);
		}

		initActivity();


         recyclerView = findViewById(R.id.recycler);
             if (recyclerView != null){
             // A 1000x1900 display gives min(333, 633) = 333, then 1000/333 = 3 columns. Because 3
             // < 3.003, that becomes 4 columns, and the size is 1000/4 = 250. A 1080x1920 display
             // divides exactly: 3 columns of 360.
             Display display  = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
             // start with a third of the smaller screen dimension
             thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
             
             // then try and create the required view size using integer number of views
             columnCount = display.getWidth()/thumbnailSize;
            
             
             // this may not quite work, in which case bump the number of columns and scale to fit
             if ((double)columnCount < (double)display.getWidth()/(double)thumbnailSize){
               // One extra column lets the cells shrink to fill the width exactly instead of
               // leaving a gap at the right edge.
               columnCount +=1;
             }
             // The integer division can leave up to columnCount - 1 pixels unused at the right
             // edge.
             thumbnailSize = display.getWidth()/columnCount;
             
             recyclerView.setHasFixedSize(true);
             
             // With the default layoutType of 1 a grid is built, and only the grid gets the
             // spacing decoration below.
             switch (layoutType){
             case 0:
                 layoutManager = new LinearLayoutManager(this);
                 break;
             case 1:
                 layoutManager = new GridLayoutManager(this, columnCount);
                 break;
               default:
                 layoutManager = new LinearLayoutManager(this);
                 break;
             }
             recyclerView.setLayoutManager(layoutManager);

             adapter = new PhotoAdapter(this, thumbnailSize, this);
             
             // Spacing only applies to the grid layout.
             if (layoutType == 1){
             RecyclerView.ItemDecoration gridspacing = new GridSpacingDecoration(this,4.0F);
             recyclerView.addItemDecoration(gridspacing);
             }
             
             recyclerView.setAdapter(adapter);
         }
 		
		AdHelper.setupAdLayout(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the receiver lives exactly as long as the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Shows a success toast for WALLPAPER_CHANGED broadcasts only while wallpaperPending is true,
	 * then clears the flag. Changes made by other apps, or after the flag is cleared, pass
	 * silently.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both direct WallpaperManager calls set wallpaperPending to true, so the toast
			// appears only after those calls; the chooser path leaves the flag unchanged.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {

		// Code 2 is the wallpaper storage request from onContextItemSelected; any other code goes
		// to the superclass.
		switch (requestCode) {
		case 2:
			// A cancelled request can arrive with empty results, so the length is checked before
			// indexing.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public final void openPhoto(int position) {
		Class<?> nextActivity = null;

		try {
			// The detail class is looked up by name at run time; if it cannot be found, the tap
			// does nothing.
			nextActivity = Class
					.forName("com.mivorio.dev623845.app726252.Gallery120762_Content");
			Intent i = new Intent(this, nextActivity);
			// CLEAR_TOP removes any activities above an existing detail screen, so it is reused
			// instead of a new one being stacked on top.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("index_position", position);
			launcher.start(this, i);
		} catch (ClassNotFoundException e) {
		}

	}
}
