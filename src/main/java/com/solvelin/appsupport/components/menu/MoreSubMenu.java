package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The overflow: its subitems go into the menu it is added to, never shown as actions.
 */
public class MoreSubMenu extends SubMenu {

    public MoreSubMenu() {
        super(null, 0);
    }

    @Override
    public void addTo(Context context, Menu menu, int showAsAction) {
        for (ButtonMenu buttonMenu : subitems)
            buttonMenu.addTo(context, menu, MenuItem.SHOW_AS_ACTION_NEVER);
    }
}
