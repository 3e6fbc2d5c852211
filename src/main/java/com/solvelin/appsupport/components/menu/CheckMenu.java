/*
 * Checkable entry that keeps its own checked flag and copies it onto the menu item. onClick flips
 * the flag and the item's check mark before the listener runs, so the listener already sees the
 * new state. addTo must run first so that the item exists.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A checkable entry: a click toggles it, then runs the listener.
 */
public class CheckMenu extends ButtonMenu {

    public boolean checked;

    public CheckMenu(String title, int icon, boolean checked, MenuItem.OnMenuItemClickListener listener) {
        super(title, icon, listener, null);
        this.checked = checked;
    }

    @Override
    public void addTo(Context context, Menu menu, int showAsAction) {
        super.addTo(context, menu, showAsAction);
        item.setCheckable(true).setChecked(checked);
    }

    @Override
    protected boolean onClick(Context context, MenuItem menuItem) {
        checked = !checked;
        menuItem.setChecked(checked);
        return super.onClick(context, menuItem);
    }
}
