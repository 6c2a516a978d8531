/*
 * Holds one entry of an app or shortcut list: a label, an icon, the intent that starts it, and a
 * package and class name. setActivity builds a launcher main intent for a component with the given
 * flags, and setShortActivity builds a create-shortcut intent instead; each call replaces any
 * intent set earlier.
 */
package com.selrotia.ondeck.free.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppInfo {
	public Intent intent;
    public CharSequence title;
    public Drawable icon;
    private String packageName;
    private String className;
    
	public void setActivity(ComponentName className, int launchFlags) {
		intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        intent.setFlags(launchFlags);
    }
	public void setPackageName(String packageName) {
		this.packageName = packageName;
    }
	public void setClassName(String className) {
		this.className = className;
    }
	public void setShortActivity(String packageName, String className) {
		// The target activity is one that answers the create-shortcut action, so starting this
		// intent asks that app to hand back shortcut data.
		intent = new Intent("android.intent.action.CREATE_SHORTCUT");
		intent.setClassName(packageName, className);
    }
	public Intent getIntent() {
        return intent;
    }
	public CharSequence getTitle() {
        return title;
    }
	public String getPackageName() {
        return packageName;
    }
	public String getClassName() {
        return className;
    }

}
