/*
 * Stand-in for the phone's media store: the content provider of the authority "media", which the
 * tests register as the phone's own. A scanned file is filed under a numeric id and answered with
 * its content URI in Intent.EXTRA_STREAM (Android asks this for the camera's file URI when the
 * target SDK is below 30); a query on such a URI answers the file's path in _data.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
	private final List<String> files = new ArrayList<String>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method)) {
			return null;
		}
		if (!files.contains(arg)) {
			files.add(arg);
		}
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.indexOf(arg) + 1));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
		int index = (int) ContentUris.parseId(uri) - 1;
		if (index >= 0 && index < files.size()) {
			cursor.addRow(new Object[] { files.get(index) });
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
