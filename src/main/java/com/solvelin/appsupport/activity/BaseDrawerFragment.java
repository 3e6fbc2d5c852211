/*
 * A plain Fragment; ContentBaseActivity instantiates its D argument as the drawer.
 */
package com.solvelin.appsupport.activity;

import android.app.Activity;
import android.app.Fragment;

public class BaseDrawerFragment<A extends Activity> extends Fragment {
}
