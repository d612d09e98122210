package com.example.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

/**
 * What the rationale dialog shows and what it requests, kept in a Bundle so that a recreated
 * RationaleDialogFragment rebuilds the same dialog.
 */
class RationaleDialogConfig
{
    private static final String KEY_POSITIVE_BUTTON = "positiveButton";
    private static final String KEY_NEGATIVE_BUTTON = "negativeButton";
    private static final String KEY_RATIONALE_MESSAGE = "rationaleMsg";
    private static final String KEY_REQUEST_CODE = "requestCode";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_HOST_FRAGMENT_TAG = "hostFragmentTag";
    private static final String KEY_HOST_FRAGMENT_ID = "hostFragmentId";

    final int positiveButton;
    final int negativeButton;
    final String rationaleMsg;
    final int requestCode;
    final String[] permissions;
    /** Tag and id of the support fragment that asked; null and 0 when an activity asked. */
    final String hostFragmentTag;
    final int hostFragmentId;

    RationaleDialogConfig(@StringRes int positiveButton, @StringRes int negativeButton, @NonNull String rationaleMsg, int requestCode, @NonNull String[] permissions)
    {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rationaleMsg = rationaleMsg;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.hostFragmentTag = null;
        this.hostFragmentId = 0;
    }

    RationaleDialogConfig(Bundle bundle)
    {
        positiveButton = bundle.getInt(KEY_POSITIVE_BUTTON);
        negativeButton = bundle.getInt(KEY_NEGATIVE_BUTTON);
        rationaleMsg = bundle.getString(KEY_RATIONALE_MESSAGE);
        requestCode = bundle.getInt(KEY_REQUEST_CODE);
        permissions = bundle.getStringArray(KEY_PERMISSIONS);
        hostFragmentTag = bundle.getString(KEY_HOST_FRAGMENT_TAG);
        hostFragmentId = bundle.getInt(KEY_HOST_FRAGMENT_ID);
    }

    /**
     * Adds to a bundle made by {@link #toBundle()} the tag and id by which the requesting support
     * fragment can be found again.
     */
    static void putHostFragment(@NonNull Bundle bundle, @NonNull Fragment fragment)
    {
        bundle.putString(KEY_HOST_FRAGMENT_TAG, fragment.getTag());
        bundle.putInt(KEY_HOST_FRAGMENT_ID, fragment.getId());
    }

    Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITIVE_BUTTON, positiveButton);
        bundle.putInt(KEY_NEGATIVE_BUTTON, negativeButton);
        bundle.putString(KEY_RATIONALE_MESSAGE, rationaleMsg);
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        bundle.putStringArray(KEY_PERMISSIONS, permissions);
        return bundle;
    }

    /**
     * The rationale with both buttons going to listener; it can only be closed through them.
     */
    AlertDialog createDialog(Context context, DialogInterface.OnClickListener listener)
    {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(rationaleMsg)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .create();
    }
}
