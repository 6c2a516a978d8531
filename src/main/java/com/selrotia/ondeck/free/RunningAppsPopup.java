/*
 * Opens a DeckSetup fragment in the mod_list container and stores the "Type" extra in a static
 * field. It marks this popup as the active one by setting its own static app flag and clearing the
 * flags of the other popup classes.
 */
package com.selrotia.ondeck.free;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selrotia.ondeck.free.utils.DeckSetup;

public class RunningAppsPopup extends FragmentActivity {
	public static boolean app = false;
	public static String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent GetIntent = getIntent();
		type = GetIntent.getStringExtra("Type");

		// Manage Fragment
		String FRAG_TAG = "InstalledApps";
		FragmentManager fragMgr = getFragmentManager();
		FragmentTransaction ft = fragMgr.beginTransaction();
		ft.replace(R.id.mod_list, new DeckSetup(), FRAG_TAG);
		ft.addToBackStack(null);
		AllAppsPopup.app = false;
		ChoosePopup.app = false;
		ChoosePopup.shortcut = false;
		RecentAppsPopup.app = false;
		app = true;
		// commit only schedules the transaction, so it runs after setContentView below has created
		// the mod_list container.
		ft.commit();
		setContentView(R.layout.fragment_layout);

	}
}
