package com.selrotia.ondeck.free.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

/**
 * SimpleCursorAdapter for the notes list. Text columns are bound as usual; a column mapped to an
 * ImageView holds the note icon as PNG bytes and is decoded here, since SimpleCursorAdapter would
 * read it as a string and take it for an image resource or URI.
 */
public class NotesListAdapter extends SimpleCursorAdapter {

	@SuppressWarnings("deprecation")
	public NotesListAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
		setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				if (view instanceof ImageView) {
					byte[] icon = cursor.getBlob(columnIndex);
					// A note without an icon clears the image, so a reused row keeps no old one.
					if (icon != null) {
						((ImageView) view).setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
					} else {
						((ImageView) view).setImageDrawable(null);
					}
					return true;
				}
				// Returning false leaves text views to SimpleCursorAdapter.
				return false;
			}
		});
	}
}
