package com.solvelin.wallpaper.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class Params {

    public @NonNull Context context;
    /**
     * The stored settings that Config.initialize loads the user-configurable fields from.
     */
    public @NonNull SharedPreferences settings;

    public Params(@NonNull Context context, @NonNull SharedPreferences settings) {
        this.context = context;
        this.settings = settings;
    }
}
