/*
 * Shows the DeckSetup fragment for choosing from installed apps, and keeps the "Type" extra in the
 * static type field. Before committing, it sets the shared static app flags so that this popup's
 * flag is the one left true.
 */
package com.selrotia.ondeck.free;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selrotia.ondeck.free.utils.DeckSetup;

public class AllAppsPopup extends FragmentActivity {

	public static String type;
	public static boolean app;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		type = getIntent().getStringExtra("Type");

		String FRAG_TAG = "InstalledApps";

		FragmentManager fragMgr = getFragmentManager();
		FragmentTransaction ft = fragMgr.beginTransaction();
		ft.replace(R.id.mod_list, new DeckSetup(), FRAG_TAG);
		ft.addToBackStack(null);
		ChoosePopup.app = false;
		ChoosePopup.shortcut = false;
		app = true;
		RecentAppsPopup.app = false;
		RunningAppsPopup.app = false;
		// commit only schedules the transaction, so the layout holding mod_list, set on the next
		// line, is in place when the transaction runs.
		ft.commit();
		setContentView(R.layout.fragment_layout);

	}
}
