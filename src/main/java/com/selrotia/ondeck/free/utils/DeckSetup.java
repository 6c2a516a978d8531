/*
 * Lets the user pick an app or shortcut for one button of a deck area, then either stores it or
 * launches it. onCreate starts loadAppInfo, which reads static flags set by ChoosePopup,
 * AllAppsPopup, RunningAppsPopup and RecentAppsPopup to decide what fills the shared static
 * appList: launcher apps (from an SQLite cache or the package manager), shortcut providers,
 * running processes or recent tasks. After the list is shown, CheckForApps syncs the cache with
 * the installed apps, or PutAppsToDb fills an empty cache. A click either starts a shortcut
 * provider whose result comes back through onActivityResult, or goes to CompleteAddShortcut, which
 * saves the choice through setData or launches the app.
 */
package com.selrotia.ondeck.free.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ListFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selrotia.ondeck.free.AllAppsPopup;
import com.selrotia.ondeck.free.ChoosePopup;
import com.selrotia.ondeck.free.R;
import com.selrotia.ondeck.free.RecentAppsPopup;
import com.selrotia.ondeck.free.RunningAppsPopup;
import com.selrotia.ondeck.free.adapters.ItemsListAdapter;
import com.selrotia.ondeck.free.sql.SQLiteAllApps;
import com.selrotia.ondeck.free.sql.SQLiteDeckHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeckSetup extends ListFragment {

	PackageManager manager;
	/**
	 * Static, so it outlives this fragment; clicks index into it by position, and CheckForApps
	 * replaces it with a rebuilt list.
	 */
	public static List<AppInfo> appList;
	ItemsListAdapter appListAdapter;
	/**
	 * Copied from ChoosePopup; a non-empty value makes setData update the row rowID instead of
	 * inserting a new one.
	 */
	String appname;
	Long rowID;
	AppInfo selectedAppInfo;
	String name;
	SQLiteAllApps allappsdb;
	/**
	 * Both flags are set only by getAllAppsData and are read in onPostExecute to choose the
	 * follow-up task.
	 */
	boolean allappssqlexists;
	boolean allappssqlfirstrun;
	String className;
	String areaNum;
	String Button;
	/**
	 * A string code taken from the area's preference or from a popup; the direct-launch branch of
	 * CompleteAddShortcut acts on "2", "3" and "4".
	 */
	String type;
	String packageName;
	Bundle mExtras;
	List<String> NewApps;
	View v;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  
	{
		v = inflater.inflate(R.layout.apps_list, null);
      return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)  
	{
	    super.onCreate(savedInstanceState);        

	    // onPreExecute runs on this thread before execute returns, so the task relies on the
	    // fragment already being attached to its activity.
	    new loadAppInfo().execute();
	        
	     
	}
	
private class loadAppInfo extends AsyncTask<Void, Void, List<AppInfo>> {
	@Override
	protected void onPreExecute() {
        super.onPreExecute();
        
        SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
        
        manager = getActivity().getPackageManager();
        
        // Area "1" reads the preference key "type" and areas "2" to "6" read "type2" to "type6";
        // for example areaNum "3" reads "type3", with "0" when unset.
        if (ChoosePopup.app || ChoosePopup.shortcut ) {
        	areaNum = ChoosePopup.areaNum;
        	Button = ChoosePopup.button;
	   		appname = ChoosePopup.appname;
	   		rowID = ChoosePopup.rowID;
	   		
	   		if (areaNum.equals("1")) {
				type = prefs.getString("type", "0");
				}
		    
		    if (areaNum.equals("2")) {
				type = prefs.getString("type2", "0");
			}
		    
		    if (areaNum.equals("3")) {
				type = prefs.getString("type3", "0");
			}
		    
		    if (areaNum.equals("4")) {
				type = prefs.getString("type4", "0");
			}
		    
		    if (areaNum.equals("5")) {
				type = prefs.getString("type5", "0");
			}
			
			if (areaNum.equals("6")) {
				type = prefs.getString("type6", "0");
			}
	   	}
	    
	   	// These checks run after the area lookup and in this order, so when several flags are set
	   	// the last true one wins, with RecentAppsPopup above RunningAppsPopup above AllAppsPopup.
	   	if (AllAppsPopup.app) {
	   		type = AllAppsPopup.type;
	   	}
   		
   		if (RunningAppsPopup.app) {
   			type = RunningAppsPopup.type;
	   	}
   		
   		if (RecentAppsPopup.app) {
   			type = RecentAppsPopup.type;
	   	}
	    
	}
	
    @Override
    protected List<AppInfo> doInBackground(Void... params) {
        
    	// Reset on each run so the follow-up in onPostExecute happens only when getAllAppsData
    	// sets one of them; the shortcut, running and recent branches leave both false.
    	allappssqlexists = false;
    	allappssqlfirstrun = false;
    	
    	appList = new ArrayList<AppInfo>();
    	
    	// The first true flag in this chain picks the source; if none is set, appList stays empty.
    	if (ChoosePopup.app) {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        getAllAppsData(mainIntent);
	        
		}
    	
    	else if (AllAppsPopup.app) {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        getAllAppsData(mainIntent);
		} 
		
		else if (ChoosePopup.shortcut) {
			Intent shortcutsIntent = new Intent("android.intent.action.CREATE_SHORTCUT");
	        getShortcutData(shortcutsIntent);
     	}
		
    	else if (RunningAppsPopup.app) {
    		ActivityManager am = (ActivityManager) getActivity().getSystemService (Context.ACTIVITY_SERVICE);
    		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    		for(ActivityManager.RunningAppProcessInfo appProcess : processes){
    			AppInfo appInfo = new AppInfo();
    			// Only foreground and background processes are listed. The process name is used
    			// as the package name; processes without a launch intent or whose package is not
    			// found are skipped.
    			if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    					|| appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND){
    				try {
    				// The launch intent only filters out processes with no launcher entry; the
    				// stored intent is built by setActivity below.
    				Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(appProcess.processName);
    				if (i != null) {
    				appInfo.setPackageName(appProcess.processName);
    				CharSequence name = manager.getApplicationLabel(
    						manager.getApplicationInfo(appProcess.processName, 
    						PackageManager.GET_META_DATA));
    				appInfo.title = name;
    				appInfo.setActivity(new ComponentName(appProcess.processName, "android.intent.action.MAIN"), Intent.FLAG_ACTIVITY_NEW_TASK | 
    						Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    				Drawable icon = manager.getApplicationIcon(appProcess.processName);
    				appInfo.icon = icon;
    				appList.add(appInfo);
    				} else {continue;}
    				
    				} catch (PackageManager.NameNotFoundException e1) {
    				}
    			}
    		}
    	}
    	
    	else if (RecentAppsPopup.app) {   		
    		ActivityManager am = (ActivityManager) getActivity().getSystemService (Context.ACTIVITY_SERVICE);
    		// Asks for at most 50 recent tasks, leaving out those that can no longer be started.
    		List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(50, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
    		
    		for (int i = 0; i<recentTasks.size(); i++){
			    AppInfo appInfo = new AppInfo();
			    ActivityManager.RecentTaskInfo recentTaskInfo = recentTasks.get(i);
			            // Any exception for one task, such as one whose base intent has no
			            // component, skips that task only.
			            try{
			            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(recentTaskInfo.baseIntent.getComponent().getPackageName());
			            if (launchIntent != null) {
			            //add to the arraylist
			            appInfo.setPackageName(recentTaskInfo.baseIntent.getComponent().getPackageName());
		                CharSequence name = manager.getApplicationLabel(
	    						manager.getApplicationInfo(recentTaskInfo.baseIntent.getComponent().getPackageName(), 
	    						PackageManager.GET_META_DATA));		      
			            appInfo.title = name;
			            appInfo.setActivity(new ComponentName(recentTaskInfo.baseIntent.getComponent().getPackageName(), "android.intent.action.MAIN"), Intent.FLAG_ACTIVITY_NEW_TASK | 
	    						Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    				Drawable icon = manager.getApplicationIcon(recentTaskInfo.baseIntent.getComponent().getPackageName());
	    				appInfo.icon = icon;
	    				appList.add(appInfo);
			            } else {continue;}
			          } 
			            catch(Exception e){}
    		}
    	}

    	// Titles are compared case-insensitively, so "calendar" comes before "Camera" because 'l'
    	// sorts before 'm'; every entry needs a non-null title or the compare throws.
    	Collections.sort(appList, new Comparator<AppInfo>() {
			@Override
			public int compare(AppInfo lhs, AppInfo rhs) {
				return lhs.getTitle().toString().compareToIgnoreCase(rhs.getTitle().toString());
			}
    	});
    	
         return appList;
    }
    
    @Override
    protected void onPostExecute(List<AppInfo> result) {
 
    	// Runs on the main thread once the list is complete, so the adapter is created over a
    	// filled appList.
    	appListAdapter = new ItemsListAdapter(DeckSetup.this);
    	setListAdapter(appListAdapter);

    	// A filled cache is checked against the installed apps; an empty cache, whose list came
    	// straight from the package manager, is written out for the first time.
    	if (allappssqlexists) {
    		new CheckForApps().execute();
        }
        else if (allappssqlfirstrun) {
        	new PutAppsToDb().execute();
        }
    }

    
}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// name and selectedAppInfo are kept in fields because CompleteAddShortcut needs them again
		// after a shortcut provider returns through onActivityResult.
		Intent appIntent = appList.get(position).getIntent();
		name = appList.get(position).getTitle().toString();
		selectedAppInfo = appList.get(position);
		
		// In shortcut mode the entry's intent starts the provider's create-shortcut activity, and
		// its reply arrives in onActivityResult; otherwise the entry's own intent is used at once.
		if (ChoosePopup.shortcut) {
			ProcessShortcut(appIntent);
		} else {
			CompleteAddShortcut(appIntent);
		}

	}
	
	@Override
	public void onActivityResult(int RequestCode, int resultCode, Intent Data){    	
        super.onActivityResult(RequestCode, resultCode, Data);      
        // Only an OK result goes on, and the request code is not checked; a cancelled provider
        // leaves the list open for another choice.
        if (resultCode == Activity.RESULT_OK) {
        	CompleteAddShortcut(Data);
        }
    }
	
	private void ProcessShortcut(Intent intent) {

		startActivityForResult(intent,0);

	}
	
	private void CompleteAddShortcut(Intent Data) {
 
			// Three paths: ChoosePopup.app stores the clicked app, ChoosePopup.shortcut unpacks a
			// provider's result, and anything else launches the app according to type.
			if (ChoosePopup.app) {
				
				Intent intent = Data;
				
				// Entries built by setActivity carry no extras, so for them this is null and the
				// list icon is used.
				Parcelable extra = Data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
				
				Drawable icon;
				
				if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                    
					try {
						PackageManager mPackageManager = getActivity().getPackageManager();
						Intent.ShortcutIconResource mIconResource = (Intent.ShortcutIconResource) extra;
						Resources resources = (mPackageManager.getResourcesForApplication(mIconResource.packageName));
                        // resourceName is looked up as a full name, so no default type or package
                        // is passed; if it is not found, id is 0, getDrawable throws, and the
                        // catch falls back to the list icon.
                        final int id = resources.getIdentifier(mIconResource.resourceName, null, null);
                    	icon = resources.getDrawable(id);
                    	
                    } catch (Exception e) {
                    	icon = selectedAppInfo.icon;
                    }
						
                } else {
                	icon = selectedAppInfo.icon;
                }
		
			setData (name, intent, icon);			
			
			// The popup flags are static and would steer the next visit, so they are cleared once
			// the choice is saved.
			ChoosePopup.app = false;
			ChoosePopup.shortcut = false;
			AllAppsPopup.app=false;
			RunningAppsPopup.app = false;
			
			} else if (ChoosePopup.shortcut) {
			
			// A provider's result carries the shortcut name and the intent to store; a bitmap icon
			// is preferred, then an icon resource, then the provider's list icon.
			name = Data.getStringExtra("android.intent.extra.shortcut.NAME");
			
			Intent intent = (Intent)Data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
			
			Parcelable extra = Data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			
			
			Bitmap bitmapicon = (Bitmap)Data.getParcelableExtra("android.intent.extra.shortcut.ICON");
			
			Drawable icon;
			
			if (bitmapicon != null) {
				try {
                	icon = new BitmapDrawable(getResources(), bitmapicon);
                } catch (Exception e) {
                	icon = selectedAppInfo.icon;
                }
			} else if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                    
					try {
						PackageManager mPackageManager = getActivity().getPackageManager();
						Intent.ShortcutIconResource mIconResource = (Intent.ShortcutIconResource) extra;
						Resources resources = (mPackageManager.getResourcesForApplication(mIconResource.packageName));
                        final int id = resources.getIdentifier(mIconResource.resourceName, null, null);
                    	icon = resources.getDrawable(id);
                    	
                    } catch (Exception e) {
                    	icon = selectedAppInfo.icon;
                    }
						
        	} else {
        		icon = selectedAppInfo.icon;
        	}
			
			setData (name, intent, icon);
			ChoosePopup.app = false;
			ChoosePopup.shortcut = false;
			AllAppsPopup.app=false;
			RunningAppsPopup.app = false;
			
					
			} else {
				// Type "2" launches the entry's stored intent, "3" and "4" ask the package manager
				// for the package's launch intent, and any other type leaves LaunchIntent null.
				Intent LaunchIntent = null;

				if (type.equals("2")) {
	        		LaunchIntent = selectedAppInfo.getIntent();
	        	}
	        	
		        if (type.equals("3")) {     		
		        	LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(selectedAppInfo.getPackageName());
		        }

			    if (type.equals("4")) {		    
			    	LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(selectedAppInfo.getPackageName());
			    }

				ChoosePopup.app = false;
				ChoosePopup.shortcut = false;
				AllAppsPopup.app=false;
				RunningAppsPopup.app = false;
	    	startActivity(LaunchIntent);
	 			// The hosting activity is closed once the app has been started.
	 			getActivity().finish();
			}
	}
	
	private void getShortcutData(Intent appIntent) {
				
		// Lists every activity that answers the create-shortcut action, sorted by display name;
		// ProcessShortcut later starts the one the user picks.
		List<ResolveInfo> apps = manager.queryIntentActivities(appIntent, 0);
		
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));

        for (int i = 0; i < apps.size(); i++) {
			AppInfo appInfo = new AppInfo();
			ResolveInfo info = apps.get(i);

			//add to the arraylist
			appInfo.setPackageName(info.activityInfo.applicationInfo.packageName);
			appInfo.setShortActivity(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
		
			
			appInfo.title = info.loadLabel(manager);
			appInfo.icon = info.activityInfo.loadIcon(manager);

			appList.add(appInfo);

		}
		
	}
	
	/**
	 * Cached rows take precedence; only an empty cache falls back to querying the package manager,
	 * and that result is what PutAppsToDb later writes to the cache.
	 */
	private void getAllAppsData(Intent appIntent) {
		allappsdb = new SQLiteAllApps(getActivity());
		allappsdb.open();
		
		Cursor cur = allappsdb.fetchAllApps();
		
		// The flags are set per row or per app, so an empty cache together with an empty query
		// leaves both false and no follow-up task runs.
		if (cur.getCount() != 0) {
			cur.moveToFirst();
			do {
			AppInfo appInfo = new AppInfo();
			
			// Columns are read by index: 1 holds the name, 2 and 3 the package and class of the
			// component, and 4 the icon as encoded image bytes.
			String appname = cur.getString(1);
			byte[] icon = cur.getBlob(4);

			//add to the arraylist
			String comp1 = cur.getString(2);
			String comp2 = cur.getString(3);
			appInfo.setActivity(new ComponentName(comp1, comp2), Intent.FLAG_ACTIVITY_NEW_TASK | 
				Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			appInfo.title = appname;
			appInfo.icon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));

		    appList.add(appInfo);
		    allappssqlexists = true;
			allappssqlfirstrun = false;
			
		} while (cur.moveToNext());
		} else {
					
			List<ResolveInfo> apps = manager.queryIntentActivities(appIntent, 0);
			
	        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));

	        for (int i = 0; i < apps.size(); i++) {
				AppInfo appInfo = new AppInfo();
				ResolveInfo info = apps.get(i);
	
				//add to the arraylist
				appInfo.setPackageName(info.activityInfo.applicationInfo.packageName);
				appInfo.setActivity(new ComponentName(info.activityInfo.applicationInfo.packageName
						, info.activityInfo.name), Intent.FLAG_ACTIVITY_NEW_TASK | 
						  Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				
				appInfo.title = info.loadLabel(manager);
				appInfo.icon = info.activityInfo.loadIcon(manager);

				appList.add(appInfo);
				allappssqlexists = false;
				allappssqlfirstrun = true;
			}
	        
			
		}
		
		// allappsdb stays in the field after closing because CheckForApps and PutAppsToDb reopen
		// this same instance, so this method must have run before either task starts.
		cur.close();
		allappsdb.close();
	}
	
	
	/**
	 * Syncs the cache with the installed launcher apps by comparing titles, not components, and
	 * hands the rebuilt list to the main thread.
	 */
	private class CheckForApps extends AsyncTask<Void, Void, List<AppInfo>> {
		List<ResolveInfo> apps;
		List<String> existingApps = new ArrayList<String>();
		List<String> checkedApps = new ArrayList<String>();
		@Override
		protected void onPreExecute() {
	        super.onPreExecute();

    	}
		
		@Override
		protected List<AppInfo> doInBackground(Void... params) {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        try {
		        apps = manager.queryIntentActivities(mainIntent, 0);
		        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));
		        
		        for (int i = 0; i < apps.size(); i++) {
	    			ResolveInfo info = apps.get(i);
	    			String title = info.loadLabel(manager).toString();
	    			checkedApps.add(title);
	    		}
		        
	        } catch (Exception e) {}
	        
	        for (int i=0; i<appList.size(); i++) {
				String title = appList.get(i).getTitle().toString();
				existingApps.add(title);
			}
	        // The list on screen changes only on the main thread, in onPostExecute; this copy is
	        // what the sync rebuilds.
	        List<AppInfo> list = new ArrayList<AppInfo>(appList);
	        
	        // Trace: installed titles {A, B, D} and cached titles {A, B, C} leave existingApps as
	        // {C}, the titles to delete, and NewApps as {D}, the titles to add; removeAll drops
	        // every copy, so repeated titles act as one.
	        NewApps = new ArrayList<String>(checkedApps);
	        List<String> RemoveApps = new ArrayList<String>(existingApps);
	        
	        checkedApps.retainAll(existingApps);
	        existingApps.removeAll(checkedApps);
	        //existingApps contains list of apps to be removed from db
	        RemoveApps.retainAll(NewApps);
	        NewApps.removeAll(RemoveApps);
	        
	        // All rows with a removed title are deleted, then the list is rebuilt from the cache
	        // after each title; if the cache is now empty the old list is kept.
	        for (String removedapp: existingApps) {
	        	allappsdb.open();
	        	// fetchApp matches by title, so every cached row with that title is deleted by its
	        	// _id.
	        	Cursor cur = allappsdb.fetchApp(removedapp);
	        	
				if (cur.getCount() != 0) {
					cur.moveToFirst();
					do {
						int indexKey = cur.getColumnIndex("_id");
						long number = cur.getLong(indexKey);
					
						allappsdb.deleteApp(number);
					} while (cur.moveToNext());
				}
				
				cur.close();
				
				//reload the whole list from the database
				Cursor cur2 = allappsdb.fetchAllApps();
				
				if (cur2.getCount() != 0) {
					
					list.clear();
					cur2.moveToFirst();
					do {
					AppInfo appInfo = new AppInfo();
					
					String appname = cur2.getString(1);
					byte[] icon = cur2.getBlob(4);

					//add to the arraylist
					String comp1 = cur2.getString(2);
					String comp2 = cur2.getString(3);
					appInfo.setActivity(new ComponentName(comp1, comp2), Intent.FLAG_ACTIVITY_NEW_TASK | 
						Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					appInfo.title = appname;
					appInfo.icon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));

				    list.add(appInfo);
				    
					
				} while (cur2.moveToNext());
				}
				
				cur2.close();
	
				allappsdb.close();
	        }
				
			// Each new title is matched against every installed activity's label, so two
			// activities sharing a label are both added and cached.
			for (String addedapp: NewApps) {
				for (int i = 0; i < apps.size(); i++) {			
					AppInfo appInfo = new AppInfo();
					ResolveInfo info = apps.get(i);
					String title = info.loadLabel(manager).toString();		   		 
			    	if (addedapp.equals(title)) {
			    		//add to the arraylist
						appInfo.setPackageName(info.activityInfo.applicationInfo.packageName);
						appInfo.setActivity(new ComponentName(info.activityInfo.applicationInfo.packageName
				        		, info.activityInfo.name), Intent.FLAG_ACTIVITY_NEW_TASK | 
				        		  Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				        appInfo.title = info.loadLabel(manager);
						appInfo.icon = info.activityInfo.loadIcon(manager);
	
						list.add(appInfo);
						
						// PNG is lossless, so quality 100 has no effect.
						Bitmap bitmap = toBitmap(appInfo.icon);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
					  	bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					  	byte[] bitmapdata = stream.toByteArray();
					  	
						allappsdb.open();
						allappsdb.createApp(appInfo.title.toString(), bitmapdata, info.activityInfo.applicationInfo.packageName, 
								info.activityInfo.name);
						allappsdb.close();
						
			    	}
			    }
			}
			
	        // New entries were appended after the cached ones, so this list is not yet sorted.
	        return list;
		}
        
        @Override
        protected void onPostExecute(List<AppInfo> result) {
			// The rebuilt list replaces the static appList, then gets the same case-insensitive
			// title order as the first load.
			appList = result;
			Collections.sort(appList, new Comparator<AppInfo>() {
				@Override
				public int compare(AppInfo lhs, AppInfo rhs) {
					return lhs.getTitle().toString().compareToIgnoreCase(rhs.getTitle().toString());
				}
        	});
			//tell the adapter that the list it shows has changed
			appListAdapter.notifyDataSetChanged();

		}
	}
	
	/**
	 * Fills the empty cache with every launcher activity; it returns null and has no
	 * onPostExecute, so the list already on screen stays as it is.
	 */
	private class PutAppsToDb extends AsyncTask<Void, Void, List<AppInfo>> {
		
		@Override
		protected List<AppInfo> doInBackground(Void... params) {
			
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
			
	        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));
	        
	        for (int i = 0; i < apps.size(); i++) {
				ResolveInfo info = apps.get(i);
				Bitmap bitmap = toBitmap(info.activityInfo.loadIcon(manager));
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
			  	bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			  	byte[] bitmapdata = stream.toByteArray();
			  	
				// The database is opened and closed around each row.
				allappsdb.open();
				allappsdb.createApp(info.loadLabel(manager).toString(), bitmapdata, info.activityInfo.applicationInfo.packageName, 
						info.activityInfo.name);
				allappsdb.close();
				
	        }
	        
	        return null;
		}
	}
	
	/**
	 * Saves the chosen intent for this area and button through IntentSaver, stores the name and
	 * icon bytes in the area's SQLiteDeckHelper table, restarts that area's deck and closes the
	 * activity.
	 */
	private void setData(String passedname, Intent passedintent, Drawable icon) {
			
		new IntentSaver().saveIntent(passedintent, getActivity().getBaseContext(), areaNum, Button);

		Bitmap bitmap = toBitmap(icon);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	  	bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	  	byte[] bitmapdata = stream.toByteArray();
	  	
		 SQLiteDeckHelper db = new SQLiteDeckHelper(getActivity(), areaNum);
		 db.open();
		 //an existing entry is updated, otherwise a new one is inserted
			if ( appname != null && appname.isEmpty() == false) {
				db.updateTitle(rowID, passedname, bitmapdata, Button);
			} else { 			
				db.insertTitle (passedname, bitmapdata, Button);	
			}
			db.close();
			new RestartService().Deck(getActivity().getBaseContext(), areaNum);
			getActivity().finish();
 	}

	/**
	 * A BitmapDrawable's own bitmap; any other icon, such as an adaptive one, is drawn onto a
	 * bitmap of its intrinsic size.
	 */
	private static Bitmap toBitmap(Drawable icon) {
		if (icon instanceof BitmapDrawable) {
			// The drawable's own bitmap is returned, not a copy.
			return ((BitmapDrawable) icon).getBitmap();
		}
		// getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable with no intrinsic
		// size, and createBitmap throws IllegalArgumentException for a width or height that is not
		// positive.
		Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		icon.draw(new Canvas(bitmap));
		return bitmap;
	}

}
