package com.solvelin.appsupport.adapter.item;

public class ThemeInfo {

    /**
     * The name of the drawable that pictures the app's default theme.
     */
    public static String defaultThemeResourceId;
}
