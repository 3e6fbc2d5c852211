/*
 * Hosts a preference fragment that inflates the preferences resource and wires its "about" entry
 * to an alert showing getAboutAppDialogView(). It then passes the fragment and the default shared
 * preferences to the subclass's onCreatePrefereces so the subclass can add or bind its own
 * entries. The fragment is added only on a fresh start, and it expects its host to be a
 * PreferenceBaseActivity.
 */
package com.solvelin.appsupport.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.preference.PreferenceFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;

/**
 * Shows the preferences of res/xml/preferences, whose About item opens getAboutAppDialogView().
 */
public abstract class PreferenceBaseActivity extends Activity {

    public abstract void onCreatePrefereces(PreferenceFragment frag, SharedPreferences sPrefs);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, the fragment manager recreates the fragment, so it is added only when
        // there is no saved state.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(android.R.id.content, new PreferencesFragment()).commit();
    }

    public static class PreferencesFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The resource must declare a preference keyed "about"; otherwise findPreference
            // returns null and the next statement throws.
            addPreferencesFromResource(R.xml.preferences);
            // The cast binds this fragment to a PreferenceBaseActivity host; attaching it to any
            // other activity throws ClassCastException.
            final PreferenceBaseActivity activity = (PreferenceBaseActivity) getActivity();
            findPreference("about").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new AlertDialog.Builder(activity).setView(activity.getAboutAppDialogView())
                            .setPositiveButton(android.R.string.ok, null).show();
                    return true;
                }
            });
            // Runs after inflation, so the subclass can find and change the entries that the
            // resource declared.
            activity.onCreatePrefereces(this, AH.getSettings(activity));
        }
    }

    /**
     * A scrolling FrameLayout whose first child, a vertical LinearLayout, holds the app's name.
     */
    protected View getAboutAppDialogView() {
        ScrollView frameLayout = new ScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Converts 24 dp to pixels; at density 3.0 the padding is 72 px. The bottom padding is
        // left at 0.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        linearLayout.setPadding(padding, padding, padding, 0);
        TextView name = new TextView(this);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(20);
        linearLayout.addView(name);
        frameLayout.addView(linearLayout);
        return frameLayout;
    }
}
