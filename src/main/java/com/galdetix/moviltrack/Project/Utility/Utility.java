/*
 * Static helpers for screens: hiding the soft keyboard, showing a progress dialog and showing a
 * plain alert with an OK button.
 */
package com.galdetix.moviltrack.Project.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utility {

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was opened; the view only supplies the window
        // token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a progress dialog with the message; the caller dismisses it.
     */
    public static Dialog create_dialog(Activity activity, String message) {
        return ProgressDialog.show(activity, null, message, true);
    }

    public static void showAlert(Activity activity, String message) {
        // The OK button has no listener, so pressing it just dismisses the dialog. WebService.Task
        // shows every error message this way.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
