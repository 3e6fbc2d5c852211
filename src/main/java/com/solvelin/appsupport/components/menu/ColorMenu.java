/*
 * Opens a single-choice dialog of ten named colours, with the entry matching the current colour
 * marked, then stores the pick and reports it with fastPreview false.
 */
package com.solvelin.appsupport.components.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MenuItem;

/**
 * An entry that opens a choice of colours; the chosen one goes to the listener.
 */
public class ColorMenu extends ButtonMenu {

    public interface OnColorChangedListener {
        void onChanged(int newColor, boolean fastPreview);
    }

    static final String[] COLORS = {"white", "lightgray", "gray", "black", "red", "yellow", "green", "cyan", "blue", "magenta"};

    int color;
    final OnColorChangedListener onColorChangedListener;

    public ColorMenu(String title, int icon, int color, Context context, OnColorChangedListener onColorChangedListener) {
        super(title, icon, null, null);
        this.color = color;
        this.onColorChangedListener = onColorChangedListener;
    }

    @Override
    protected boolean onClick(Context context, MenuItem menuItem) {
        // Stays -1 when the current colour matches none of the names, which leaves no entry
        // marked; the loop keeps the last match.
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++)
            if (Color.parseColor(COLORS[i]) == color)
                checked = i;
        new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(COLORS, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored before the listener runs, so the next open marks this choice.
                color = Color.parseColor(COLORS[which]);
                onColorChangedListener.onChanged(color, false);
                dialog.dismiss();
            }
        }).show();
        // Returning true consumes the click, so no intent is started.
        return true;
    }
}
