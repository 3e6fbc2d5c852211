/*
 * Adds nothing to Application; ContentBaseActivity bounds its A argument by it.
 */
package com.solvelin.appsupport.activity;

import android.app.Application;

public class BaseApplication extends Application {
}
