/*
 * Shows a non-cancelable dialog that explains why permissions are needed. newInstance packs the
 * settings into the fragment's arguments. onAttach picks who receives the permission callbacks.
 * onCreateDialog rebuilds the settings from those arguments and hands them, with the callbacks, to
 * the click listener that builds the dialog. onAttach runs before onCreateDialog, so the listener
 * sees whatever callbacks were found there, or null.
 */
package com.example.easypermissions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;

import com.example.easypermissions.EasyPermissions.PermissionCallbacks;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class RationaleDialogFragment extends DialogFragment
{
    private RationaleDialogConfig config;
    private RationaleDialogClickListener clickListener;
    private PermissionCallbacks permissionCallbacks;

    static RationaleDialogFragment newInstance(@StringRes int positiveButton, @StringRes int negativeButton, @NonNull String rationaleMsg, int requestCode, @NonNull String[] permissions)
    {
        RationaleDialogFragment dialogFragment = new RationaleDialogFragment();

        RationaleDialogConfig config = new RationaleDialogConfig(positiveButton, negativeButton, rationaleMsg, requestCode, permissions);
        // The settings go into the arguments Bundle rather than fields because Android keeps
        // arguments when it re-creates the fragment, while plain fields would be lost.
        dialogFragment.setArguments(config.toBundle());

        return dialogFragment;
    }

    @Override
    @SuppressLint("NewApi")
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // getParentFragment exists only from API 17, hence the version check. A parent fragment
        // that implements the callbacks wins over the hosting context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getParentFragment() != null && getParentFragment() instanceof PermissionCallbacks)
        {
            permissionCallbacks = (PermissionCallbacks) getParentFragment();
        }
        else if (context instanceof PermissionCallbacks)
        {
            permissionCallbacks = (PermissionCallbacks) context;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops the reference to the host so the detached fragment does not keep it.
        permissionCallbacks = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Back press and outside touches cannot dismiss the dialog, so it closes only through its
        // buttons.
        setCancelable(false);

        config = new RationaleDialogConfig(getArguments());
        // The listener captures permissionCallbacks as it is now, which is null if neither the
        // parent fragment nor the context implements the interface.
        clickListener = new RationaleDialogClickListener(this, config, permissionCallbacks);

        return config.createDialog(getActivity(), clickListener);
    }
}
