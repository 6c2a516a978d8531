/*
 * Offers five actions for a deck slot whose name, area, button and row id come from the intent.
 * The first two buttons set the static app or shortcut flag, clear the other popups' flags, and
 * replace the screen with the DeckSetup fragment. The other three act on an existing entry, so
 * they are enabled only when the name extra is non-empty. Deleting removes the row from the area's
 * deck table and calls RestartService; renaming and moving start other activities and close this
 * one.
 */
package com.selrotia.ondeck.free;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.selrotia.ondeck.free.sql.SQLiteDeckHelper;
import com.selrotia.ondeck.free.utils.AppInfo;
import com.selrotia.ondeck.free.utils.DeckSetup;
import com.selrotia.ondeck.free.utils.RestartService;

import java.util.List;

public class ChoosePopup extends FragmentActivity {
	public static boolean app;
	public static boolean shortcut;
	List<AppInfo> appList;
	/**
	 * Static, so the values from the last opened popup stay readable after it finishes.
	 */
	public static Long rowID;

	public static String appname;
	public static String button;
	public static String areaNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup);
		app = false;
		shortcut = false;

		ImageButton cb1 = (ImageButton) this.findViewById(R.id.cb1);
		ImageButton cb2 = (ImageButton) this.findViewById(R.id.cb2);
		ImageButton cb3 = (ImageButton) this.findViewById(R.id.cb3);
		ImageButton cb4 = (ImageButton) this.findViewById(R.id.cb4);
		ImageButton cb5 = (ImageButton) this.findViewById(R.id.cb5);
		
		appname = getIntent().getStringExtra("Name");

		areaNum = getIntent().getStringExtra("AreaNum");
		button = getIntent().getStringExtra("Button");
		// Falls back to row 1 when the intent carries no RowID.
		rowID = getIntent().getLongExtra("RowID", 1);

		cb1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				app = true;
				shortcut = false;
				AllAppsPopup.app = false;
				RunningAppsPopup.app = false;
				RecentAppsPopup.app = false;
				StartDeckSetup();

			}
		});

		cb2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				app = false;
				shortcut = true;
				AllAppsPopup.app = false;
				RunningAppsPopup.app = false;
				RecentAppsPopup.app = false;
				StartDeckSetup();
			}
		});

		if (appname != null && !appname.isEmpty()) {
			cb3.setEnabled(true);

			cb3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Any exception is swallowed, so finish is skipped and the popup stays open.
					try {
						SQLiteDeckHelper db = new SQLiteDeckHelper(
								ChoosePopup.this,
								areaNum);
						db.open();

						// The database must be open before the delete, and it is closed before the
						// service is called with the same area.
						db.deleteTitle(rowID);

						db.close();

						new RestartService().Deck(getApplicationContext(),
								areaNum);

						app = false;
						shortcut = false;
						AllAppsPopup.app = false;
						RunningAppsPopup.app = false;
						finish();
					} catch (Exception e) {

					}
				}
			});
		} else {
			cb3.setEnabled(false);
		}

		if (appname != null && !appname.isEmpty()) {
			cb4.setEnabled(true);
			cb4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ChoosePopup.this
							.getApplicationContext(), RenameCircle.class);
					
					
					startActivity(intent);
					finish();
				}

			});
		} else {
			cb4.setEnabled(false);
		}

		if (appname != null && !appname.isEmpty()) {
			cb5.setEnabled(true);
			cb5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ChoosePopup.this
							.getApplicationContext(), MoveCircle.class);
					startActivity(intent);
					finish();
				}

			});
		} else {
			cb5.setEnabled(false);
		}
		
	}

	/**
	 * The content is swapped to fragment_layout after commit, which only schedules the
	 * transaction, so mod_list exists when DeckSetup is attached. The back stack entry lets Back
	 * remove the fragment.
	 */
	private void StartDeckSetup() {
		FragmentTransaction ft;
		FragmentManager fragMgr = getFragmentManager();
		ft = fragMgr.beginTransaction();
		ft.replace(R.id.mod_list, new DeckSetup(), "DeckSetup");
		ft.addToBackStack(null);
		ft.commit();
		setContentView(R.layout.fragment_layout);

	}
}
