package com.solvelin.appsupport.components;

import android.app.Activity;
import android.app.AlertDialog;

public class ExtAlertDialog {

    /**
     * An alert with a message, a title and an OK button.
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Activity activity, String message, String title) {
            super(activity);
            setMessage(message);
            setTitle(title);
            setPositiveButton(android.R.string.ok, null);
        }

        public AlertDialog createAndShow() {
            return show();
        }
    }
}
