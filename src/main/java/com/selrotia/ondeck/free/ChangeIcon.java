/*
 * Lists nine icon choices and returns the tapped one as PNG bytes. onCreate reads the note's
 * title, body and row id from the intent, pairs each label with a drawable id found by name, and
 * binds them to rows. The click handler takes the bitmap back out of the tapped row's ImageView
 * and compresses it. It then sets the bytes as the activity result, with the note fields passed
 * through unchanged.
 */
package com.selrotia.ondeck.free;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.selrotia.ondeck.free.sql.SQLiteNotesHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ChangeIcon extends ListActivity {
	ImageView noteicon;
	View view;
	Drawable icon;

	Bitmap bitmap;

	ByteArrayOutputStream stream;
	byte[] bitmapdata;

	String title;
	String body;
	Long mRowId;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.apps_list);

		mRowId = null;
		title = null;
		body = null;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString(SQLiteNotesHelper.KEY_TITLE);
			body = extras.getString(SQLiteNotesHelper.KEY_BODY);
			// getLong gives 0 when the key is absent, so mRowId stays null only when the intent
			// has no extras at all.
			mRowId = extras.getLong(SQLiteNotesHelper.KEY_ROWID);
		}

		String[] Icons = { "White", "Blue", "Green", "orange", "purple",
				"pink", "red", "star", "check" };
		String[] values = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };

		ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < Icons.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Choice", Icons[i]);

			// Labels and values are paired by index, so "Blue" at index 1 looks up "icon_2".
			// getIdentifier yields 0 for a missing drawable. The id is stored as a string because
			// SimpleAdapter sets an ImageView's image from a numeric string as a resource id.
			map.put("Value", Integer.toString(getResources().getIdentifier(
					"icon_" + values[i], "drawable", getPackageName())));

			listItem.add(map);

		}

		SimpleAdapter menuadapter = new SimpleAdapter(getBaseContext(),
				listItem, R.layout.list_item, new String[] { "Choice", "Value" },
				new int[] { R.id.title, R.id.icon }) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Keeps a reference to the last row built in the view field.
				view = super.getView(position, convertView, parent);
				return view;

			}

		};

		final ListView listView = getListView();
		listView.setTextFilterEnabled(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				noteicon = (ImageView) view.findViewById(R.id.icon);

				Drawable iconvalue = noteicon.getDrawable();

				bitmap = ((BitmapDrawable) iconvalue).getBitmap();

				stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

				bitmapdata = stream.toByteArray();

				Bundle bundle = new Bundle();

				bundle.putString(SQLiteNotesHelper.KEY_TITLE, title);
				bundle.putString(SQLiteNotesHelper.KEY_BODY, body);
				if (mRowId != null) {
					bundle.putLong(SQLiteNotesHelper.KEY_ROWID, mRowId);
				}
				bundle.putByteArray(SQLiteNotesHelper.KEY_NOTE_ICON, bitmapdata);

				Intent mIntent = new Intent();
				mIntent.putExtras(bundle);
				setResult(RESULT_OK, mIntent);

				finish();

			}

		});

		setListAdapter(menuadapter);
	}

}
