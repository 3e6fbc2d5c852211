/*
 * Shows a dialog with a labelled seekbar that maps integer progress from 0 to steps linearly onto
 * the range min to max. Every progress change updates the stored value, refreshes the label and
 * notifies the listener immediately, not only on release.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * An entry that opens a seekbar from min to max; each change goes to the listener.
 */
public class SeekbarMenu extends ButtonMenu {

    public interface OnChangedListener {
        void onChanged(double newValue);
    }

    double value;
    final float min, max;
    final boolean showAsPercentage;
    final int steps;
    final String unit;
    final OnChangedListener onChangedListener;

    /**
     * @param steps the seekbar's steps from min to max; 0 gives 100
     * @param unit  shown after the value, or null
     */
    public SeekbarMenu(String title, int icon, Context context, double value, float min, float max, boolean showAsPercentage, int steps, String unit, OnChangedListener onChangedListener) {
        super(title, icon, null, null);
        this.value = value;
        this.min = min;
        this.max = max;
        this.showAsPercentage = showAsPercentage;
        // Negative counts are replaced by 100 as well, so setMax always gets at least 1 and the
        // progress formula never divides by zero.
        this.steps = steps > 0 ? steps : 100;
        this.unit = unit;
        this.onChangedListener = onChangedListener;
    }

    @Override
    protected boolean onClick(Context context, MenuItem menuItem) {
        showDialog(context, createView(context));
        return true;
    }

    /**
     * A label with the value above the seekbar.
     */
    View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TextView label = new TextView(context);
        label.setText(getLabel());
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(steps);
        // Runs before the listener is attached, so opening the dialog reports no change. For
        // example, value 0.5 with min 0, max 2 and 100 steps gives round(25.0), which is 25.
        seekBar.setProgress((int) Math.round((value - min) / (max - min) * steps));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the mapping above: progress 25 of 100 with min 0 and max 2 gives 0.5.
                // The arithmetic is done in float and then widened, so the stored value carries
                // float rounding.
                value = min + (max - min) * progress / steps;
                label.setText(getLabel());
                onChangedListener.onChanged(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(label);
        layout.addView(seekBar);
        return layout;
    }

    String getLabel() {
        // In percentage mode the value is multiplied by 100 and rounded, so 0.456 shows as "46%".
        // Otherwise it shows two decimals with a dot, such as "0.50", and the unit follows after a
        // space.
        String shown = showAsPercentage ? Math.round(value * 100) + "%" : String.format(Locale.US, "%.2f", value);
        return title + ": " + shown + (unit != null ? " " + unit : "");
    }
}
