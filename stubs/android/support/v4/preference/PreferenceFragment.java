// Stand-in for the support library's PreferenceFragment back-port, which no registry here serves:
// it hands on to the framework's android.preference.PreferenceFragment.
package android.support.v4.preference;

public class PreferenceFragment extends android.preference.PreferenceFragment {
}
