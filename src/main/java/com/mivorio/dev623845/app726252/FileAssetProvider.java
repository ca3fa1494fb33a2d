/*
 * Read-only content provider that serves files from the app's assets, taking the asset name as the
 * URI path without its first character. openAssetFile and openTypedAssetFile both open the asset
 * descriptor and turn any failure into FileNotFoundException with a localized message. query
 * reports the display name, the size when known, a fixed JPEG MIME type and the last path segment.
 * Insert, update and delete change nothing, and the asset manager taken in onCreate is shared by
 * every call.
 */
package com.mivorio.dev623845.app726252;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * The message comes from a string resource filled with the URI, fetched through the
     * application instance rather than the provider's context.
     */
    private static String createNotFoundMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(
                R.string.unable_to_open_file, uri);
    }

    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same type, whatever the asset's real format.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The opening methods depend on this field; a provider's onCreate runs before its other
        // calls.
        this.assetManager = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Example: a URI with path /images/a.jpg becomes the asset name images/a.jpg.
        String assetName = uri.getPath();

        // remove the leading / from assetName; no path gives no asset name
        assetName = (assetName == null || assetName.isEmpty()) ? null : assetName.substring(1);

        if (assetName != null) {
            try {
                // openFd works only for assets stored uncompressed in the package. Compressed ones
                // throw IOException and end up as FileNotFoundException.
                return this.assetManager.openFd(assetName);
            } catch (IOException exception) {
                throw new FileNotFoundException(createNotFoundMessage(uri));
            }
        }

        // Reached when the URI has a null or empty path.
        throw new FileNotFoundException(createNotFoundMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    /**
     * This typed variant ignores the MIME filter and options and opens the same asset as
     * openAssetFile.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        String assetName = uri.getPath();

        // remove the leading / from assetName; no path gives no asset name
        assetName = (assetName == null || assetName.isEmpty()) ? null : assetName.substring(1);

        if (assetName != null) {
            try {
                return this.assetManager.openFd(assetName);
            } catch (IOException exception) {
                throw new FileNotFoundException(createNotFoundMessage(uri));
            }
        }

        throw new FileNotFoundException(createNotFoundMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String assetName = uri.getPath();

        // remove the leading / from assetName; no path gives no asset name
        assetName = (assetName == null || assetName.isEmpty()) ? null : assetName.substring(1);

        // The size stays 0 when the asset cannot be opened or has zero length, and then the SIZE
        // column is left out.
        long fileSize = 0L;

        if (assetName != null) {
            try {
                AssetFileDescriptor descriptor = this.assetManager.openFd(assetName);

                if (descriptor != null) {
                    fileSize = descriptor.getLength();

                    // Only the length is needed, so the descriptor is closed at once. Open and
                    // close errors are swallowed, so query still returns a row.
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException exception) {
            }
        }

        // The column list and the row below must keep the same order; both depend on the same
        // fileSize test.
        String[] fileDescriptions = (fileSize == 0L) ?
                new String[] {
                        OpenableColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA
                } :
                new String[] {
                        OpenableColumns.DISPLAY_NAME,
                        OpenableColumns.SIZE,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA
                };

        MatrixCursor cursor = new MatrixCursor(fileDescriptions);

        // The DATA column holds the last path segment, the same value as the display name.
        cursor.addRow((fileSize == 0L) ?
                new Object[] {
                        uri.getLastPathSegment(),
                        "image/jpeg",
                        uri.getLastPathSegment()
                } :
                new Object[] {
                        uri.getLastPathSegment(),
                        fileSize,
                        "image/jpeg",
                        uri.getLastPathSegment()
                });

        // The cursor always holds exactly one row, even when the asset does not exist.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
