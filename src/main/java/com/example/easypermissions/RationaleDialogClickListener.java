package com.example.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.Arrays;

/**
 * Handles the rationale buttons: positive makes the permission request for whoever asked,
 * negative reports every permission as denied.
 */
class RationaleDialogClickListener implements DialogInterface.OnClickListener
{
    private final RationaleDialogFragment dialogFragment;
    private final RationaleDialogConfig config;
    private final EasyPermissions.PermissionCallbacks callbacks;

    /**
     * callbacks may be null; a requesting host that implements PermissionCallbacks is preferred.
     */
    RationaleDialogClickListener(RationaleDialogFragment dialogFragment, RationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks)
    {
        this.dialogFragment = dialogFragment;
        this.config = config;
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Object host = findHost();
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            if (host != null)
            {
                EasyPermissions.executePermissionsRequest(host, config.permissions, config.requestCode);
            }
        }
        else
        {
            EasyPermissions.PermissionCallbacks target = host instanceof EasyPermissions.PermissionCallbacks
                    ? (EasyPermissions.PermissionCallbacks) host : callbacks;
            if (target != null)
            {
                target.onPermissionsDenied(config.requestCode, Arrays.asList(config.permissions));
            }
        }
    }

    /**
     * The support fragment recorded in the config if it is still there, else the activity.
     */
    private Object findHost()
    {
        Activity activity = dialogFragment.getActivity();
        boolean fromFragment = config.hostFragmentTag != null || config.hostFragmentId != 0;
        if (fromFragment && activity instanceof FragmentActivity)
        {
            Fragment fragment = findFragment(((FragmentActivity) activity).getSupportFragmentManager());
            if (fragment != null)
            {
                return fragment;
            }
        }
        return activity;
    }

    /**
     * Searches manager and the child managers of its fragments, matching by tag when there is
     * one and by id otherwise.
     */
    private Fragment findFragment(FragmentManager manager)
    {
        for (Fragment fragment : manager.getFragments())
        {
            if (fragment == null || !fragment.isAdded())
            {
                continue;
            }
            boolean matches = config.hostFragmentTag != null
                    ? config.hostFragmentTag.equals(fragment.getTag())
                    : fragment.getId() == config.hostFragmentId;
            if (matches)
            {
                return fragment;
            }
            Fragment child = findFragment(fragment.getChildFragmentManager());
            if (child != null)
            {
                return child;
            }
        }
        return null;
    }
}
