/*
 * Becomes a platform submenu. addTo creates the submenu, uses its header item for the icon and the
 * action placement, then adds each subitem inside it as an overflow-only entry. Subitems added
 * after addTo do not appear until addTo runs again.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

/**
 * An entry that opens a submenu of its subitems.
 */
public class SubMenu extends ButtonMenu {

    public final ArrayList<ButtonMenu> subitems = new ArrayList<>();

    public SubMenu(String title, int icon) {
        super(title, icon, null, null);
    }

    public void add(ButtonMenu buttonMenu) {
        subitems.add(buttonMenu);
    }

    @Override
    public void addTo(Context context, Menu menu, int showAsAction) {
        android.view.SubMenu subMenu = menu.addSubMenu(Menu.NONE, View.generateViewId(), Menu.NONE, title);
        item = subMenu.getItem();
        item.setIcon(icon).setShowAsAction(showAsAction);
        for (ButtonMenu buttonMenu : subitems)
            buttonMenu.addTo(context, subMenu, MenuItem.SHOW_AS_ACTION_NEVER);
    }
}
