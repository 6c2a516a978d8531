/*
 * Shows the fifteen slots of one deck area and lets the user move an app into one of them. The
 * area is picked by ChoosePopup.areaNum, which selects the preference keys and the
 * SQLiteDeckHelper table, so ChoosePopup's static fields must be set before this activity starts.
 * onCreate fills each button with the stored icon and name of the row whose button column matches
 * B1 to B15, then wires a click listener to each button. A tap marks the tapped slot with the
 * chosen dot and calls setNewButton. setNewButton swaps database rows and saved intents between
 * the app's old slot and the tapped slot, restarts the deck service and closes the screen.
 */
package com.selrotia.ondeck.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.ondeck.free.sql.SQLiteDeckHelper;
import com.selrotia.ondeck.free.utils.IntentSaver;
import com.selrotia.ondeck.free.utils.RestartService;

public class MoveCircle extends FragmentActivity {
	SharedPreferences prefs;
	String truncName;
	/**
	 * Background alpha as a decimal string, parsed to an int in onCreate. The default "179" gives
	 * 179/255, about 70% opacity.
	 */
	String trans;
	/**
	 * Name of the drawable that marks the tapped slot, looked up by name at click time.
	 */
	String dotColor;
	/**
	 * Shared by every click listener and overwritten on each tap, so it only holds the result of
	 * the latest lookup.
	 */
	int idimage;
	Drawable image;

	/**
	 * Opened only in setNewButton. itemsdb below is used only while onCreate fills the grid.
	 */
	SQLiteDeckHelper db;
	SQLiteDeckHelper itemsdb;
	/**
	 * Reused for both queries in setNewButton: first the full table scan, then the single row at
	 * ChoosePopup.rowID.
	 */
	Cursor cur;

	TextView t1;
	TextView t2;
	TextView t3;
	TextView t4;
	TextView t5;
	TextView t6;
	TextView t7;
	TextView t8;
	TextView t9;
	TextView t10;
	TextView t11;
	TextView t12;
	TextView t13;
	TextView t14;
	TextView t15;

	/**
	 * Button bN shows the database row whose button column is "BN" and hands "BN" to setNewButton,
	 * so the number in the field name is the slot key.
	 */
	ImageButton b1;
	ImageButton b2;
	ImageButton b3;
	ImageButton b4;
	ImageButton b5;
	ImageButton b6;
	ImageButton b7;
	ImageButton b8;
	ImageButton b9;
	ImageButton b10;
	ImageButton b11;
	ImageButton b12;
	ImageButton b13;
	ImageButton b14;
	ImageButton b15;

	/**
	 * Each array holds two layers for one button. Index 0 is the dot background and index 1 is the
	 * app icon; LayerDrawable draws index 0 first, so the icon sits on top.
	 */
	Drawable[] B1layer;
	Drawable[] B2layer;
	Drawable[] B3layer;
	Drawable[] B4layer;
	Drawable[] B5layer;
	Drawable[] B6layer;
	Drawable[] B7layer;
	Drawable[] B8layer;
	Drawable[] B9layer;
	Drawable[] B10layer;
	Drawable[] B11layer;
	Drawable[] B12layer;
	Drawable[] B13layer;
	Drawable[] B14layer;
	Drawable[] B15layer;

	/**
	 * Snapshot of the row that already holds the tapped slot, filled by setNewButton. If it stays
	 * null, no row held that slot and nothing has to move into the vacated slot.
	 */
	Intent tempIntent;
	long tempId;
	String tempName;
	byte[] tempIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.move_area);

		// Every area reads the same default preference file. The numeric suffix on each key keeps
		// areas apart, and area 1 uses the unsuffixed keys.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		RelativeLayout bg = (RelativeLayout) findViewById(R.id.cDeckLayout);
		// Only the values "1" to "6" set trans and dotColor. For any other value trans stays null,
		// and the parseInt call below then throws.
		if (ChoosePopup.areaNum.equals("1")) {
			trans = prefs.getString("transparency", "179");
			dotColor = prefs.getString("dotcolor", "point2");
		}
		if (ChoosePopup.areaNum.equals("2")) {
			trans = prefs.getString("transparency2", "179");
			dotColor = prefs.getString("dotcolor2", "point2");
		}
		if (ChoosePopup.areaNum.equals("3")) {
			trans = prefs.getString("transparency3", "179");
			dotColor = prefs.getString("dotcolor3", "point2");
		}
		if (ChoosePopup.areaNum.equals("4")) {
			trans = prefs.getString("transparency4", "179");
			dotColor = prefs.getString("dotcolor4", "point2");
		}
		if (ChoosePopup.areaNum.equals("5")) {
			trans = prefs.getString("transparency5", "179");
			dotColor = prefs.getString("dotcolor5", "point2");
		}
		if (ChoosePopup.areaNum.equals("6")) {
			trans = prefs.getString("transparency6", "179");
			dotColor = prefs.getString("dotcolor6", "point2");
		}

		// A solid black colour is set first so that background.setAlpha acts on a ColorDrawable. A
		// stored "179" therefore darkens the screen behind the grid to about 70%.
		bg.setBackgroundColor(getResources().getColor(android.R.color.black));
		Drawable background = bg.getBackground();
		background.setAlpha(Integer.parseInt(trans));

		// Each layout id pairs a column 1 to 3 with a row 0 to 4, and the buttons are numbered
		// across each row: b1 to b3 are row 0, b4 to b6 row 1, and so on up to b15.
		b1 = (ImageButton) findViewById(R.id.ci1r0);
		b2 = (ImageButton) findViewById(R.id.ci2r0);
		b3 = (ImageButton) findViewById(R.id.ci3r0);
		b4 = (ImageButton) findViewById(R.id.ci1r1);
		b5 = (ImageButton) findViewById(R.id.ci2r1);
		b6 = (ImageButton) findViewById(R.id.ci3r1);
		b7 = (ImageButton) findViewById(R.id.ci1r2);
		b8 = (ImageButton) findViewById(R.id.ci2r2);
		b9 = (ImageButton) findViewById(R.id.ci3r2);
		b10 = (ImageButton) findViewById(R.id.ci1r3);
		b11 = (ImageButton) findViewById(R.id.ci2r3);
		b12 = (ImageButton) findViewById(R.id.ci3r3);
		b13 = (ImageButton) findViewById(R.id.ci1r4);
		b14 = (ImageButton) findViewById(R.id.ci2r4);
		b15 = (ImageButton) findViewById(R.id.ci3r4);

		t1 = (TextView) findViewById(R.id.appname1);
		t2 = (TextView) findViewById(R.id.appname2);
		t3 = (TextView) findViewById(R.id.appname3);
		t4 = (TextView) findViewById(R.id.appname4);
		t5 = (TextView) findViewById(R.id.appname5);
		t6 = (TextView) findViewById(R.id.appname6);
		t7 = (TextView) findViewById(R.id.appname7);
		t8 = (TextView) findViewById(R.id.appname8);
		t9 = (TextView) findViewById(R.id.appname9);
		t10 = (TextView) findViewById(R.id.appname10);
		t11 = (TextView) findViewById(R.id.appname11);
		t12 = (TextView) findViewById(R.id.appname12);
		t13 = (TextView) findViewById(R.id.appname13);
		t14 = (TextView) findViewById(R.id.appname14);
		t15 = (TextView) findViewById(R.id.appname15);

		// The arrays start with null entries. A slot with no database row keeps B?layer[1] null,
		// and the click listeners test for that null.
		B1layer = new Drawable[2];
		B2layer = new Drawable[2];
		B3layer = new Drawable[2];
		B4layer = new Drawable[2];
		B5layer = new Drawable[2];
		B6layer = new Drawable[2];
		B7layer = new Drawable[2];
		B8layer = new Drawable[2];
		B9layer = new Drawable[2];
		B10layer = new Drawable[2];
		B11layer = new Drawable[2];
		B12layer = new Drawable[2];
		B13layer = new Drawable[2];
		B14layer = new Drawable[2];
		B15layer = new Drawable[2];

		// Any failure while loading, including an empty table, jumps to the catch. Buttons not
		// reached keep the look defined in the layout.
		try {
			itemsdb = new SQLiteDeckHelper(getBaseContext(),
					ChoosePopup.areaNum);
			itemsdb.open();
			Cursor cur;

			// On an empty result moveToFirst returns false, but the do-while still reads the first
			// row. That read throws and lands in the catch, so an empty area shows no icons.
			cur = itemsdb.getAllTitles();
			cur.moveToFirst();

			do {
				// Column 1 is the app name, column 2 the PNG or other bitmap bytes, and column 3
				// the slot key such as "B7".
				String name = cur.getString(1);
				byte[] icon = cur.getBlob(2);
				String sqlbutton = cur.getString(3);

				// Every one of the fifteen checks runs for each row, and at most one can match the
				// key. If two rows carry the same key, the later row overwrites the earlier one on
				// screen.
				if (sqlbutton.equals("B1")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B1layer[0] = getResources().getDrawable(R.drawable.point);
					B1layer[1] = finalicon;
					// The plain point drawable goes under the icon at load time. The dotColor
					// drawable replaces it only after a tap.
					LayerDrawable layerDrawable = new LayerDrawable(B1layer);
					b1.setImageDrawable(layerDrawable);
					t1.setMaxLines(1);
					t1.setText(name);
				}
				if (sqlbutton.equals("B2")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B2layer[0] = getResources().getDrawable(R.drawable.point);
					B2layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B2layer);
					b2.setImageDrawable(layerDrawable);
					t2.setMaxLines(1);
					t2.setText(name);
				}
				if (sqlbutton.equals("B3")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B3layer[0] = getResources().getDrawable(R.drawable.point);
					B3layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B3layer);
					b3.setImageDrawable(layerDrawable);
					t3.setMaxLines(1);
					t3.setText(name);
				}
				if (sqlbutton.equals("B4")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B4layer[0] = getResources().getDrawable(R.drawable.point);
					B4layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B4layer);
					b4.setImageDrawable(layerDrawable);
					t4.setMaxLines(1);
					t4.setText(name);
				}
				if (sqlbutton.equals("B5")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B5layer[0] = getResources().getDrawable(R.drawable.point);
					B5layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B5layer);
					b5.setImageDrawable(layerDrawable);
					t5.setMaxLines(1);
					t5.setText(name);
				}
				if (sqlbutton.equals("B6")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B6layer[0] = getResources().getDrawable(R.drawable.point);
					B6layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B6layer);
					b6.setImageDrawable(layerDrawable);
					t6.setMaxLines(1);
					t6.setText(name);
				}
				if (sqlbutton.equals("B7")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B7layer[0] = getResources().getDrawable(R.drawable.point);
					B7layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B7layer);
					b7.setImageDrawable(layerDrawable);
					t7.setMaxLines(1);
					t7.setText(name);
				}
				if (sqlbutton.equals("B8")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B8layer[0] = getResources().getDrawable(R.drawable.point);
					B8layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B8layer);
					b8.setImageDrawable(layerDrawable);
					t8.setMaxLines(1);
					t8.setText(name);
				}
				if (sqlbutton.equals("B9")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B9layer[0] = getResources().getDrawable(R.drawable.point);
					B9layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B9layer);
					b9.setImageDrawable(layerDrawable);
					t9.setMaxLines(1);
					t9.setText(name);
				}
				if (sqlbutton.equals("B10")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B10layer[0] = getResources().getDrawable(R.drawable.point);
					B10layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B10layer);
					b10.setImageDrawable(layerDrawable);
					t10.setMaxLines(1);
					t10.setText(name);
				}
				if (sqlbutton.equals("B11")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B11layer[0] = getResources().getDrawable(R.drawable.point);
					B11layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B11layer);
					b11.setImageDrawable(layerDrawable);
					t11.setMaxLines(1);
					t11.setText(name);
				}
				if (sqlbutton.equals("B12")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B12layer[0] = getResources().getDrawable(R.drawable.point);
					B12layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B12layer);
					b12.setImageDrawable(layerDrawable);
					t12.setMaxLines(1);
					t12.setText(name);
				}
				if (sqlbutton.equals("B13")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B13layer[0] = getResources().getDrawable(R.drawable.point);
					B13layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B13layer);
					b13.setImageDrawable(layerDrawable);
					t13.setMaxLines(1);
					t13.setText(name);
				}
				if (sqlbutton.equals("B14")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B14layer[0] = getResources().getDrawable(R.drawable.point);
					B14layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B14layer);
					b14.setImageDrawable(layerDrawable);
					t14.setMaxLines(1);
					t14.setText(name);
				}
				if (sqlbutton.equals("B15")) {
					Drawable finalicon = new BitmapDrawable(
							BitmapFactory.decodeByteArray(icon, 0, icon.length));
					B15layer[0] = getResources().getDrawable(R.drawable.point);
					B15layer[1] = finalicon;
					LayerDrawable layerDrawable = new LayerDrawable(B15layer);
					b15.setImageDrawable(layerDrawable);
					t15.setMaxLines(1);
					t15.setText(name);
				}

			} while (cur.moveToNext());
			// Cursor and database are closed only on the success path. The catch closes the helper
			// alone.
			cur.close();

			itemsdb.close();

		} catch (Exception e) {
			itemsdb.close();
		}

		// idimage is assigned afresh on every tap, so this reset just gives it a defined value
		// before any click.
		idimage = 0;

		// Same handler pattern for all fifteen buttons: resolve the dot drawable, put it under the
		// slot's icon, then move the app into this slot.
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// getIdentifier returns 0 when no drawable has the name in dotColor.
					// getDrawable(0) then throws Resources.NotFoundException, so the catch falls
					// back to the bundled point2 drawable.
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B1layer[0] = image;
				// An empty slot never received an icon from the database. The "none" drawable
				// fills the top layer so that LayerDrawable gets two non-null layers.
				if (B1layer[1] == null) {
					B1layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B1layer);
				b1.setImageDrawable(layerDrawable);
				// Called last because setNewButton calls finish(). The dot drawn just above is
				// visible only until this activity closes.
				setNewButton("B1");
			}
		});

		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B2layer[0] = image;
				if (B2layer[1] == null) {
					B2layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B2layer);
				b2.setImageDrawable(layerDrawable);
				setNewButton("B2");
			}
		});

		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B3layer[0] = image;
				if (B3layer[1] == null) {
					B3layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B3layer);
				b3.setImageDrawable(layerDrawable);
				setNewButton("B3");
			}
		});

		b4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B4layer[0] = image;
				if (B4layer[1] == null) {
					B4layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B4layer);
				b4.setImageDrawable(layerDrawable);
				setNewButton("B4");
			}
		});

		b5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B5layer[0] = image;
				if (B5layer[1] == null) {
					B5layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B5layer);
				b5.setImageDrawable(layerDrawable);
				setNewButton("B5");
			}
		});

		b6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B6layer[0] = image;
				if (B6layer[1] == null) {
					B6layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B6layer);
				b6.setImageDrawable(layerDrawable);
				setNewButton("B6");
			}
		});

		b7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B7layer[0] = image;
				if (B7layer[1] == null) {
					B7layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B7layer);
				b7.setImageDrawable(layerDrawable);
				setNewButton("B7");
			}
		});

		b8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B8layer[0] = image;
				if (B8layer[1] == null) {
					B8layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B8layer);
				b8.setImageDrawable(layerDrawable);
				setNewButton("B8");
			}
		});

		b9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B9layer[0] = image;
				if (B9layer[1] == null) {
					B9layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B9layer);
				b9.setImageDrawable(layerDrawable);
				setNewButton("B9");
			}
		});

		b10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B10layer[0] = image;
				if (B10layer[1] == null) {
					B10layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B10layer);
				b10.setImageDrawable(layerDrawable);
				setNewButton("B10");
			}
		});

		b11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B11layer[0] = image;
				if (B11layer[1] == null) {
					B11layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B11layer);
				b11.setImageDrawable(layerDrawable);
				setNewButton("B11");
			}
		});

		b12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B12layer[0] = image;
				if (B12layer[1] == null) {
					B12layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B12layer);
				b12.setImageDrawable(layerDrawable);
				setNewButton("B12");
			}
		});

		b13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B13layer[0] = image;
				if (B13layer[1] == null) {
					B13layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B13layer);
				b13.setImageDrawable(layerDrawable);
				setNewButton("B13");
			}
		});

		b14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B14layer[0] = image;
				if (B14layer[1] == null) {
					B14layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B14layer);
				b14.setImageDrawable(layerDrawable);
				setNewButton("B14");
			}
		});

		// Last slot. Every earlier listener differs from this one only in its button, layer array
		// and slot key.
		b15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					idimage = getResources().getIdentifier(Home.PACKAGE_NAME
							+ ":drawable/" + dotColor, null, null);
					image = getResources().getDrawable(idimage);
				} catch (Exception e) {
					idimage = getResources().getIdentifier(
							"com.selrotia.ondeck.free:drawable/point2", null,
							null);
					image = getResources().getDrawable(idimage);
				}

				B15layer[0] = image;
				if (B15layer[1] == null) {
					B15layer[1] = getResources().getDrawable(R.drawable.none);
				}
				LayerDrawable layerDrawable = new LayerDrawable(B15layer);
				b15.setImageDrawable(layerDrawable);
				setNewButton("B15");
			}
		});
	}

	/**
	 * Moves the app at ChoosePopup.rowID, now in slot ChoosePopup.button, into the slot Button.
	 * Whatever occupied Button is moved back into ChoosePopup.button, so both the database row and
	 * the saved intent travel with each app. For example, if the app is in "B2" and the user taps
	 * "B5" where another app sits, that app ends up in "B2" and the first app in "B5".
	 */
	private void setNewButton(String Button) {
		Intent buttonIntent;
		byte[] icon;

		// Errors are swallowed. In every case the service restart and finish() below still run,
		// even if only part of the swap was written.
		try {
			db = new SQLiteDeckHelper(this, ChoosePopup.areaNum);
			db.open();

			cur = db.getAllTitles();
			cur.moveToFirst();

			// Scans all rows to find the current occupant of the target slot. Because tempIntent
			// is an instance field that starts as null and finish() follows each call, a non-null
			// value means a match was found in this scan.
			do {
				long id = cur.getLong(cur.getColumnIndex("_id"));
				String name = cur.getString(1);
				byte[] icon2 = cur.getBlob(2);
				String sqlbutton = cur.getString(3);

				if (sqlbutton.equals(Button)) {
					// The occupant's launch intent is stored by IntentSaver under area and slot,
					// separate from the database row. It has to be captured here before that
					// slot's intent is overwritten below.
					tempIntent = new IntentSaver().restoreIntent(this,
							ChoosePopup.areaNum, sqlbutton);
					tempId = id;
					tempName = name;
					tempIcon = icon2;
				}

			} while (cur.moveToNext());
			cur.close();

			buttonIntent = new IntentSaver().restoreIntent(this,
					ChoosePopup.areaNum, ChoosePopup.button);

			// The moving app's icon comes from its own row, because the row is rewritten below
			// with ChoosePopup.appname and this icon.
			cur = db.getTitles(ChoosePopup.rowID);
			cur.moveToFirst();
			icon = cur.getBlob(2);

			// With no occupant, the old slot is left without a row and without a newly saved
			// intent.
			if (tempIntent != null) {
				db.updateTitle(tempId, tempName, tempIcon, ChoosePopup.button);
				new IntentSaver().saveIntent(tempIntent, this,
						ChoosePopup.areaNum, ChoosePopup.button);
			}

			// Tapping the app's own slot also works: the occupant is the same row, so it is first
			// written back to ChoosePopup.button and then to Button, which is the same key.
			db.updateTitle(ChoosePopup.rowID, ChoosePopup.appname, icon, Button);
			new IntentSaver().saveIntent(buttonIntent, this,
					ChoosePopup.areaNum, Button);

			cur.close();
			db.close();

		} catch (Exception e) {
			if (db != null) {
				cur.close();
				db.close();
			}
		}
		// Runs after the try, on both success and failure, so the deck is redrawn from whatever
		// the database now holds.
		new RestartService().Deck(getApplicationContext(), ChoosePopup.areaNum);
		// Closes the screen after a single move; a fresh launch reloads the grid for the next one.
		finish();
	}
}
