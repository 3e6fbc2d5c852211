package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

/**
 * A toolbar whose menu is built from a MenuBuilder.
 */
public class MenuToolbar extends Toolbar {

    public interface MenuBuilderGetter {
        MenuBuilder getMenuBuilder();
    }

    public MenuToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
