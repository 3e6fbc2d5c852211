/*
 * Groups SeekbarMenus under one entry. Each click builds fresh views from every member, stacks
 * them vertically, and shows them in a single OK dialog titled with this entry's title. Each
 * member keeps its own value and listener, and its label shows its own title.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * One entry that opens the seekbars of all its SeekbarMenus together.
 */
public class SeekbarsSubMenu extends ButtonMenu {

    final ArrayList<SeekbarMenu> seekbarMenus = new ArrayList<>();

    public SeekbarsSubMenu(String title, int icon) {
        super(title, icon, null, null);
    }

    public void add(SeekbarMenu seekbarMenu) {
        seekbarMenus.add(seekbarMenu);
    }

    @Override
    protected boolean onClick(Context context, MenuItem menuItem) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (SeekbarMenu seekbarMenu : seekbarMenus)
            layout.addView(seekbarMenu.createView(context));
        showDialog(context, layout);
        return true;
    }
}
