/*
 * Shows the DeckSetup fragment in the mod_list container and marks this popup as the active source
 * by setting shared static flags on the other popups. The incoming "Type" extra is kept in a
 * static field so other code can read it.
 */
package com.selrotia.ondeck.free;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selrotia.ondeck.free.utils.DeckSetup;

public class RecentAppsPopup extends FragmentActivity{
	/**
	 * Shared flag set to true here while the matching flags of the other popups are cleared.
	 */
	public static boolean app;
	public static String type;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("Type");
		final String FRAG_TAG = "InstalledApps";
		FragmentManager fragMgr = getFragmentManager();
		FragmentTransaction ft = fragMgr.beginTransaction();
		ft.replace(R.id.mod_list, new DeckSetup(), FRAG_TAG);
		ft.addToBackStack(null);
		// Mark this popup as the active source for the deck setup fragment
		AllAppsPopup.app = false;
		ChoosePopup.app = false;
		ChoosePopup.shortcut = false;
		RunningAppsPopup.app = false;
		RecentAppsPopup.app = true;
		// The flags are set before commit, so they are already in place when the fragment
		// transaction runs.
		ft.commit();
		setContentView(R.layout.fragment_layout);
	}
}
