/*
 * On a fresh start, builds the content fragment and an optional drawer fragment by reflection from
 * the concrete subclass's generic type arguments, and adds both to the window content in a single
 * transaction. It then runs the ad-setup and what's-new hooks, which are empty here, and reports
 * the start interstitial as finished straight away. The options menu holds one Settings item that
 * opens the subclass's preference activity.
 */
package com.solvelin.appsupport.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Shows the content fragment F, and the drawer fragment D when hasDrawer(), both made from the
 * type arguments, with a Settings item that opens getPreferenceClass().
 */
public abstract class ContentBaseActivity<A extends BaseApplication, F extends Fragment, D extends BaseDrawerFragment, S extends BaseActivityState> extends Activity {

    static final int SETTINGS_ITEM_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a restore, the fragment manager recreates the fragments
        // itself, and adding them again would create duplicates.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, newTypeArgumentInstance(1));
            if (hasDrawer())
                transaction.add(android.R.id.content, newTypeArgumentInstance(2));
            transaction.commit();
        }
        setupAdManager();
        showWhatsNew();
        // There is no ad service, so the start interstitial is over at once.
        onInterstitialAdFinished(0);
    }

    /**
     * Walks up from the runtime class to the direct subclass of ContentBaseActivity, whose generic
     * superclass carries the actual arguments. For example, with Bar extends
     * ContentBaseActivity<App, Frag, Drawer, State>, index 1 yields Frag and index 2 yields
     * Drawer. A parameterized argument is reduced to its raw class. The class needs an accessible
     * no-argument constructor, and any reflective failure is rethrown as an Error.
     */
    private Fragment newTypeArgumentInstance(int index) {
        Class<?> c = getClass();
        while (c.getSuperclass() != ContentBaseActivity.class)
            c = c.getSuperclass();
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[index];
        if (type instanceof ParameterizedType)
            type = ((ParameterizedType) type).getRawType();
        try {
            return (Fragment) ((Class<?>) type).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new Error(e);
        }
    }

    protected abstract boolean hasDrawer();

    protected void setupAdManager() {
    }

    protected void showWhatsNew() {
    }

    public void onInterstitialAdFinished(int statusCode) {
    }

    public abstract Class<?> getPreferenceClass();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, SETTINGS_ITEM_ID, Menu.NONE, "Settings");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than Settings falls through to the platform's handling.
        if (item.getItemId() != SETTINGS_ITEM_ID)
            return super.onOptionsItemSelected(item);
        startActivity(new Intent(this, getPreferenceClass()));
        return true;
    }
}
