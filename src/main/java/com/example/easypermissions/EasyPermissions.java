package com.example.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks and requests runtime permissions for an Activity or a support Fragment, shows the
 * rationale first when the system asks for one, and dispatches the results.
 */
public class EasyPermissions
{
    private static final String DIALOG_TAG = "RationaleDialogFragmentTag";

    /**
     * Receives the outcome of a request once the results have been passed to
     * {@link #onRequestPermissionsResult(int, String[], int[], Object...)}.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback
    {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions()
    {
        throw new AssertionError("No instances");
    }

    /**
     * True when every permission is granted. Before Marshmallow permissions are granted at
     * install time, so this is always true there.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return true;
        }
        for (String perm : perms)
        {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the permissions for host, an Activity or a support Fragment. If the system wants a
     * rationale for any of them, the rationale dialog comes first and its positive button makes
     * the request; its negative button reports all of them as denied.
     */
    public static void requestPermissions(@NonNull Object host, @NonNull String rationale, int requestCode, @NonNull String... perms)
    {
        boolean showRationale = false;
        for (String perm : perms)
        {
            showRationale = showRationale || shouldShowRationale(host, perm);
        }

        if (!showRationale)
        {
            executePermissionsRequest(host, perms, requestCode);
            return;
        }

        Activity activity = getActivity(host);
        RationaleDialogFragment dialog = RationaleDialogFragment.newInstance(android.R.string.ok, android.R.string.cancel, rationale, requestCode, perms);
        if (host instanceof Fragment)
        {
            // The dialog is a framework fragment shown on the activity, so it records which
            // support fragment asked, for the result to reach that fragment.
            RationaleDialogConfig.putHostFragment(dialog.getArguments(), (Fragment) host);
        }
        dialog.show(activity.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Splits the results into granted and denied, reports each non-empty list to every receiver
     * that implements PermissionCallbacks, and when everything was granted runs each receiver's
     * method annotated with {@link AfterPermissionGranted} for requestCode. An empty result (a
     * cancelled request) reports nothing.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, @NonNull Object... receivers)
    {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++)
        {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
            {
                granted.add(permissions[i]);
            }
            else
            {
                denied.add(permissions[i]);
            }
        }

        for (Object receiver : receivers)
        {
            if (receiver instanceof PermissionCallbacks)
            {
                if (!granted.isEmpty())
                {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty())
                {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty())
            {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * True when the system would no longer show a rationale for at least one of the denied
     * permissions, which after a denial means "never ask again" was chosen; only the app settings
     * can grant it then.
     */
    public static boolean somePermissionPermanentlyDenied(@NonNull Object host, @NonNull List<String> deniedPermissions)
    {
        for (String perm : deniedPermissions)
        {
            if (!shouldShowRationale(host, perm))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the system request, through the fragment when host is one so that the result comes
     * back to it.
     */
    static void executePermissionsRequest(@NonNull Object host, @NonNull String[] perms, int requestCode)
    {
        if (host instanceof Fragment)
        {
            ((Fragment) host).requestPermissions(perms, requestCode);
        }
        else
        {
            ActivityCompat.requestPermissions(getActivity(host), perms, requestCode);
        }
    }

    /**
     * The activity of host: host itself, or the activity a support fragment is attached to.
     */
    static Activity getActivity(@NonNull Object host)
    {
        if (host instanceof Activity)
        {
            return (Activity) host;
        }
        if (host instanceof Fragment)
        {
            return ((Fragment) host).getActivity();
        }
        throw new IllegalArgumentException("Host must be an Activity or a support Fragment: " + host);
    }

    private static boolean shouldShowRationale(@NonNull Object host, @NonNull String perm)
    {
        if (host instanceof Fragment)
        {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(getActivity(host), perm);
    }

    /**
     * Invokes the no-argument methods of receiver (its class and superclasses) annotated with
     * requestCode; private ones are made accessible. A method overridden along the way runs once.
     */
    private static void runAnnotatedMethods(@NonNull Object receiver, int requestCode)
    {
        Set<String> run = new HashSet<>();
        for (Class<?> clazz = receiver.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass())
        {
            for (Method method : clazz.getDeclaredMethods())
            {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation == null || annotation.value() != requestCode || !run.add(method.getName()))
                {
                    continue;
                }
                if (method.getParameterTypes().length > 0)
                {
                    throw new RuntimeException("@AfterPermissionGranted method " + method.getName() + " must take no arguments");
                }
                try
                {
                    method.setAccessible(true);
                    method.invoke(receiver);
                }
                catch (IllegalAccessException e)
                {
                    throw new RuntimeException("Cannot run " + method.getName(), e);
                }
                catch (InvocationTargetException e)
                {
                    throw new RuntimeException("@AfterPermissionGranted method " + method.getName() + " failed", e.getCause());
                }
            }
        }
    }
}
