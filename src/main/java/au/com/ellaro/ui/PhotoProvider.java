/*
 * Gives other apps access to files in the app's files folder, so the camera app can write a photo
 * there. camera builds the capture intent with a content URI whose last segment is the file's
 * name, and grants write access to it. openFile maps that segment back to the file in getFilesDir
 * and opens it in the requested mode. The other provider operations return null or zero, and every
 * URI reports image/jpeg.
 */
package au.com.ellaro.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera write a photo into the app's files folder: content://au.com.ellaro.photos/NAME
 * stands for the file NAME there.
 */
public class PhotoProvider extends ContentProvider {

	private static final String AUTHORITY = "au.com.ellaro.photos";

	/** The camera, asked to write its photo to the file. */
	public static Intent camera(File photo) {
		// Only the file's name goes into the URI, so the photo must sit directly in getFilesDir,
		// where both profile and comment photos are placed.
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.parse("content://" + AUTHORITY + "/" + photo.getName())).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()),
				ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
