/*
 * Base menu entry holding a title, an icon, an optional click listener and an optional intent.
 * addTo creates the real MenuItem and routes its clicks through the overridable onClick, which
 * subclasses replace to open their own dialogs. showDialog gives those subclasses a titled dialog
 * with an OK button around any view.
 */
package com.solvelin.appsupport.components.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * A menu entry: a click runs its listener; when that leaves the click unconsumed, its intent, if
 * any, is started.
 */
public class ButtonMenu {

    public final String title;
    public final int icon;
    protected final MenuItem.OnMenuItemClickListener listener;
    protected final Intent intent;
    /**
     * Set by addTo and replaced on each later call; null until the entry has been added.
     */
    public MenuItem item;

    public ButtonMenu(String title, int icon, MenuItem.OnMenuItemClickListener listener, Intent intent) {
        this.title = title;
        this.icon = icon;
        this.listener = listener;
        this.intent = intent;
    }

    /**
     * Adds this entry to menu, shown as showAsAction (a MenuItem.SHOW_AS_ACTION_ value).
     */
    public void addTo(final Context context, Menu menu, int showAsAction) {
        // generateViewId gives each added item a fresh id, so adding the same entry twice produces
        // two distinct items.
        item = menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, title);
        item.setIcon(icon).setIntent(intent).setShowAsAction(showAsAction);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return onClick(context, menuItem);
            }
        });
    }

    protected boolean onClick(Context context, MenuItem menuItem) {
        // With no listener, the click counts as unconsumed.
        return listener != null && listener.onMenuItemClick(menuItem);
    }

    protected AlertDialog showDialog(Context context, View view) {
        return new AlertDialog.Builder(context).setTitle(title).setView(view).setPositiveButton(android.R.string.ok, null).show();
    }
}
