/*
 * Preference screen for the live wallpaper. It paints a light window background when preferences
 * are created. It extends the base about dialog by appending a text block with the app version,
 * SDK level, screen resolution, size and density buckets, the density factor and the last image
 * size the wallpaper service recorded.
 */
package com.solvelin.wallpaper;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelin.appsupport.activity.PreferenceBaseActivity;
import com.solvelin.wallpaper.utils.AndroidHelper;

public class LivePreferanceActivity extends PreferenceBaseActivity {

	@Override
	public void onCreatePrefereces(PreferenceFragment frag, SharedPreferences sPrefs) {
		getWindow().setBackgroundDrawableResource(android.R.color.background_light);
	}

	@Override
	protected View getAboutAppDialogView() {
		// append app and device info to the default about view
		ViewGroup frameLayout = (ViewGroup) super.getAboutAppDialogView();
		// Relies on the base about view being a frame whose first child is a ViewGroup; the new
		// text is appended after that child's existing views.
		ViewGroup ll = (ViewGroup) frameLayout.getChildAt(0);

		Resources res = getResources();
		String ds = AndroidHelper.getScreenSizeString(this);
		String sizeBucket = AndroidHelper.getScreenSizeBucket(this);
		String densityBucket = AndroidHelper.getScreenDensityBucket(this);

		// Stays "?" if the package lookup fails.
		String version = "?";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView tv = new TextView(this);
		tv.setText("\n\nVersion: " + version + "\n\nAndroid: " + Build.VERSION.SDK_INT + "\n\nDisplay resolution: " + ds
				+ "\n\nDisplay size bucket: " + sizeBucket + "\n\nDisplay density bucket: " + densityBucket
				+ " (density: " + res.getDisplayMetrics().density + ")" 
				+ "\n\nImage size: " + (LiveWallpaperService.lastVideoSize != null ? LiveWallpaperService.lastVideoSize : "?")
				+ "\n\nCopyright \u00a9 2015 Sample Studio. All Rights Reserved.\n"
				);
		ll.addView(tv);

		return frameLayout;
	}
}
