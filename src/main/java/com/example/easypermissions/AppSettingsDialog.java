package com.example.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Explains that a permission was permanently denied and offers to open this app's page in the
 * system settings. The return from settings arrives in the host's onActivityResult under the
 * request code.
 */
public class AppSettingsDialog
{
    private final Object host;
    private final String rationale;
    private final String title;
    private final String positiveButton;
    private final String negativeButton;
    private final DialogInterface.OnClickListener negativeListener;
    private final int requestCode;

    private AppSettingsDialog(Builder builder)
    {
        host = builder.host;
        rationale = builder.rationale;
        title = builder.title;
        positiveButton = builder.positiveButton;
        negativeButton = builder.negativeButton;
        negativeListener = builder.negativeListener;
        requestCode = builder.requestCode;
    }

    /**
     * Shows the dialog; it closes only through its buttons. Without texts the buttons read OK and
     * Cancel.
     */
    public void show()
    {
        Activity activity = EasyPermissions.getActivity(host);
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positiveButton != null ? positiveButton : activity.getString(android.R.string.ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        openSettings();
                    }
                })
                .setNegativeButton(negativeButton != null ? negativeButton : activity.getString(android.R.string.cancel), negativeListener)
                .show();
    }

    /**
     * Starts the app details screen for result from the host, so a fragment gets the result
     * itself.
     */
    private void openSettings()
    {
        Activity activity = EasyPermissions.getActivity(host);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (host instanceof Fragment)
        {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        }
        else
        {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Collects the texts and the request code; host is an Activity or a support Fragment.
     */
    public static class Builder
    {
        private final Object host;
        private final String rationale;
        private String title;
        private String positiveButton;
        private String negativeButton;
        private DialogInterface.OnClickListener negativeListener;
        private int requestCode;

        public Builder(@NonNull Object host, @NonNull String rationale)
        {
            this.host = host;
            this.rationale = rationale;
        }

        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text)
        {
            this.positiveButton = text;
            return this;
        }

        /**
         * listener may be null: the button then just closes the dialog.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener)
        {
            this.negativeButton = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode)
        {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build()
        {
            return new AppSettingsDialog(this);
        }
    }
}
