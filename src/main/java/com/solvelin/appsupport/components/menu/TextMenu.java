/*
 * Opens a dialog with an EditText of the configured input type, pre-filled with the current value.
 * Only OK commits: the text is stored and reported with completed true. Closing the dialog any
 * other way leaves both the value and the listener untouched.
 */
package com.solvelin.appsupport.components.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * An entry that opens a text field; the confirmed text goes to the listener.
 */
public class TextMenu extends ButtonMenu {

    public interface OnChangedListener {
        void onChanged(String newValue, boolean completed);
    }

    String value;
    final int inputType;
    final OnChangedListener onChangedListener;

    /**
     * @param inputType the field's InputType; 0 gives plain text
     */
    public TextMenu(String title, int icon, Context context, String value, int inputType, OnChangedListener onChangedListener) {
        super(title, icon, null, null);
        this.value = value;
        this.inputType = inputType != 0 ? inputType : InputType.TYPE_CLASS_TEXT;
        this.onChangedListener = onChangedListener;
    }

    @Override
    protected boolean onClick(Context context, MenuItem menuItem) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        // A null value leaves the field empty.
        editText.setText(value);
        new AlertDialog.Builder(context).setTitle(title).setView(editText).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                value = editText.getText().toString();
                onChangedListener.onChanged(value, true);
            }
        }).show();
        // Consumes the click, so no intent is started.
        return true;
    }
}
