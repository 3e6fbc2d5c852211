package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The root of a menu: its subitems are shown as actions where there is room.
 */
public class MenuBuilder extends SubMenu {

    public MenuBuilder() {
        super(null, 0);
    }

    @Override
    public void addTo(Context context, Menu menu, int showAsAction) {
        for (ButtonMenu buttonMenu : subitems)
            buttonMenu.addTo(context, menu, MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
}
