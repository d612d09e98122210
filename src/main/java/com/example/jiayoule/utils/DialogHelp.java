package com.example.jiayoule.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builders for the app's common dialogs; callers finish them with show(). The context must use an
 * AppCompat theme.
 */
public class DialogHelp {

    private DialogHelp() {
        throw new AssertionError("No instances");
    }

    /**
     * A titled list; picking an item calls listener with its index and closes the dialog.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] arrays, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(arrays, listener);
    }

    /**
     * A titled radio list with selectIndex checked and a cancel button; picking an item calls
     * listener with its index and leaves the dialog open, so the listener dismisses it.
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] arrays, int selectIndex, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(arrays, selectIndex, listener)
                .setNegativeButton(android.R.string.cancel, null);
    }

    /**
     * A message with OK, which calls listener, and Cancel, which only closes the dialog.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null);
    }
}
