/*
 * Lists font family names in a single-choice dialog, each rendered in its own family through a
 * TypefaceSpan and followed by the preview text when one is set. The current value is pre-selected
 * by an equality lookup. On a pick, the value is stored and the listener receives a FontInfo with
 * no asset path, so the font resolves by family name. The dialog then closes.
 */
package com.solvelin.appsupport.components.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;

import com.solvelin.appsupport.components.helper.FontInfo;
import com.solvelin.appsupport.helper.AR;

/**
 * An entry that opens a list of font families, each shown in its own font with the preview text;
 * the chosen one goes to the listener.
 */
public class FontsListMenu extends ButtonMenu {

    public static final String[] DEVICE_FONT_FAMILIES = {"sans-serif", "sans-serif-light", "sans-serif-condensed",
            "sans-serif-medium", "sans-serif-black", "serif", "monospace", "serif-monospace", "casual", "cursive"};

    public interface OnChangedListener {
        void OnChanged(FontInfo newFont);
    }

    String value, previewText;
    final String[] fontFamilies;
    final OnChangedListener onChangedListener;

    /**
     * @param fontFamilies the families to choose from; null gives DEVICE_FONT_FAMILIES
     */
    public FontsListMenu(String title, int icon, String value, String previewText, String[] fontFamilies, OnChangedListener onChangedListener) {
        super(title, icon, null, null);
        this.value = value;
        this.previewText = previewText;
        this.fontFamilies = fontFamilies != null ? fontFamilies : DEVICE_FONT_FAMILIES;
        this.onChangedListener = onChangedListener;
    }

    /**
     * The new text shows the next time the dialog opens; a dialog already open keeps its items.
     */
    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    @Override
    protected boolean onClick(final Context context, MenuItem menuItem) {
        CharSequence[] items = new CharSequence[fontFamilies.length];
        for (int i = 0; i < items.length; i++) {
            // With preview text "Hello", an entry reads "serif: Hello"; when the preview text is
            // null it reads just "serif". The span covers the whole string, so the preview text is
            // drawn in the family as well.
            SpannableString text = new SpannableString(previewText != null ? fontFamilies[i] + ": " + previewText : fontFamilies[i]);
            text.setSpan(new TypefaceSpan(fontFamilies[i]), 0, text.length(), 0);
            items[i] = text;
        }
        // indexOf returns -1 when value is not in the list, which leaves nothing selected.
        new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(items, AR.indexOf(fontFamilies, value), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                value = fontFamilies[which];
                onChangedListener.OnChanged(new FontInfo(context.getAssets(), value, null));
                dialog.dismiss();
            }
        }).show();
        return true;
    }
}
