/*
 * Sends the user to the system live-wallpaper screens and then closes itself. showWallpaperPreview
 * first tries the direct preview intent for this app's wallpaper service on API 16 and above. If
 * that throws, it falls back to the generic chooser and shows hint toasts. If everything throws,
 * it shows an "unsupported" dialog that finishes the activity when dismissed. The service and
 * settings class names are read from string resources. Once the interstitial ad finishes, the
 * settings activity is started a single time, guarded by previewStarted. Any activity result also
 * finishes this activity.
 */
package com.solvelin.wallpaper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.solvelin.appsupport.activity.BaseActivityState;
import com.solvelin.appsupport.activity.BaseApplication;
import com.solvelin.appsupport.activity.BaseDrawerFragment;
import com.solvelin.appsupport.activity.ContentBaseActivity;
import com.solvelin.appsupport.adapter.item.ThemeInfo;
import com.solvelin.appsupport.components.ExtAlertDialog;
import com.solvelin.appsupport.helper.AH;
import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

public class LivePickerActivity extends ContentBaseActivity<BaseApplication, LivePickerFragment, BaseDrawerFragment<LivePickerActivity>, BaseActivityState> {

	/**
	 * Request code for the preview launch; onActivityResult does not check it and finishes for any
	 * code.
	 */
	public static int REQUEST_CODE_SET_WALLPAPER = 1;

	/**
	 * Stays true after the first onInterstitialAdFinished call, so later calls neither start the
	 * settings activity again nor call finish again.
	 */
	protected boolean previewStarted = false;

	public final static int REQUEST_CHANGE_LIVE_WALLPAPER = 1;

	@TargetApi(16)
	protected static void showCurrentWallpaperPreview(final Activity activity) {
		Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// The component takes the activity's own package plus the service class name from a
		// resource, so the preview opens this app's wallpaper directly.
		i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(activity, getLiveWallpaperServiceFullName(activity)));
		activity.startActivityForResult(i, REQUEST_CODE_SET_WALLPAPER);
	}

	protected static void showWallpaperChooser(final Activity activity) {
		Intent intent = new Intent();
		intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		activity.startActivityForResult(intent, 0);
		// Five identical long toasts queue one after another, which keeps the hint on screen
		// longer while the chooser is open.
		AH.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Resources r = activity.getResources();
				String hint = r.getString(R.string.picker_hint, r.getString(R.string.wallpaper_title));
				for (int i = 0; i < 5; i++)
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void showWallpaperPreview(Activity activity) {
		try {
			// ACTION_CHANGE_LIVE_WALLPAPER exists only from API 16. Any Throwable from the direct
			// preview falls back to the chooser. The outer catch handles a failing chooser, such
			// as a device with no live-wallpaper picker.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {
					showCurrentWallpaperPreview(activity);
				} catch (Throwable t) {
					showWallpaperChooser(activity);
				}
			} else
				showWallpaperChooser(activity);
		} catch (Throwable t) {
			_showLiveWallpapersUnsupportedDialog(activity);
		}
	}

	@SuppressLint("NewApi")
	protected static void _showLiveWallpapersUnsupportedDialog(final Activity activity) {
		Resources r = activity.getResources();
		String message = r.getString(R.string.livewallpapers_unsupported_message,
				r.getString(R.string.wallpaper_title));
		ExtAlertDialog.Builder builder = new ExtAlertDialog.Builder(activity, message,
				r.getString(R.string.livewallpapers_unsupported_title));
		// The picker has nothing else to show, so dismissing the dialog closes it.
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				activity.finish();
			}
		});
		builder.createAndShow();
		// Reports the unsupported device together with the standard debug info.
		A.sendDebugEvent("unsupported live-wallpapers", "info=[" + D.getStandardInfo() + "]");
	}

	protected static String getLiveSettingsActivityFullName(Context context) {
		return context.getString(R.string.live_settings_activity);
	}

	protected static String getLiveWallpaperServiceFullName(Context context) {
		return context.getString(R.string.live_wallpaper_service);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		D.w("getIntent()=" + getIntent());
		// Assigned before super.onCreate, so any code run during the base setup already sees this
		// default.
		ThemeInfo.defaultThemeResourceId = getString(R.string.default_wallpaper);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean hasDrawer() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whichever screen was launched, its result ends the picker.
		finish();
	}

	/**
	 * Left empty, so this activity does no ad setup and shows no what's-new screen.
	 */
	@Override
	protected void setupAdManager() {
	}

	@Override
	protected void showWhatsNew() {
	}

	@Override
	public void onInterstitialAdFinished(int statusCode) {
		super.onInterstitialAdFinished(statusCode);
		if (!previewStarted) {
			previewStarted = true;
			// start settings activity
			startActivity(getWallpaperSettingsActivityIntent());
			finish();
		}
	}

	protected Intent getWallpaperSettingsActivityIntent() {
		// makeMainActivity builds an ACTION_MAIN launcher intent for the settings class in this
		// package, with the class name taken from a resource.
		return Intent.makeMainActivity(new ComponentName(getPackageName(), getLiveSettingsActivityFullName(this)));
	}

	@Override
	public Class<?> getPreferenceClass() {
		return LivePreferanceActivity.class;
	}
}
