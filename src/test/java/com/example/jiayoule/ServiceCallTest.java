/*
 * Walks the customer service call on Page4 through each branch of the CALL_PHONE permission flow
 * under Robolectric: permission already granted, requested and then granted, a rationale dialog
 * first, and a denial that leads to the app settings. tapCall opens the service dialog, records
 * the number it shows and taps call. answer feeds a permission result back into the main activity.
 * assertCalls checks that one ACTION_CALL intent, and no second intent, went out for that number.
 * Each test sets the permission state before or between these helpers, so the order of
 * grantPermissions, tapCall and answer decides which branch runs.
 */
package com.example.jiayoule;

import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.example.jiayoule.fragment.Page4Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

/** The customer service call behind the CALL_PHONE permission. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest extends ScreenTestBase {

    /**
     * Filled only by tapCall from the dialog's tv_phone, so assertCalls and the number check must
     * come after tapCall.
     */
    private String number;

    /** Opens the service dialog on Page4 and taps tv_call. */
    private void tapCall() {
        startMain();
        tapTab(3);
        page(Page4Fragment.class).findViewById(R.id.iv_phone_service).performClick();
        android.app.Dialog dialog = latestDialog();
        // Read before tv_call is clicked, while the dialog is still the latest one.
        number = ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString();
        dialog.findViewById(R.id.tv_call).performClick();
        // Runs pending work after the click, so the asserts see any intent or permission request
        // it produced.
        idle();
    }

    private void assertCalls() {
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
        // A second started intent must not exist; a duplicate call would fail here.
        assertNull("one call only", nextStarted(main));
    }

    /**
     * Takes the last request the activity shadow recorded and checks it asked for CALL_PHONE
     * alone. Then it hands the same request code and permissions, with the given result, to main's
     * onRequestPermissionsResult.
     */
    private PermissionsRequest answer(int result) {
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {CALL_PHONE}, request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        idle();
        return request;
    }

    @Test
    public void grantedCallsTheServiceNumber() {
        // Granted before the tap, so the call goes out with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        tapCall();
        assertEquals("4001234567", number);
        assertCalls();
    }

    @Test
    public void notGrantedRequestsThenCallsOnceGranted() {
        tapCall();
        // Without the permission, the tap must start nothing until a result arrives.
        assertNull(nextStarted(main));
        // The app-level grant is set along with the GRANTED result, so the two agree when main
        // handles the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertCalls();
    }

    @Test
    public void rationaleComesFirstWhenAndroidAsksForIt() {
        // With the rationale flag set, the tap must show the explanation dialog instead of
        // requesting at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(CALL_PHONE, true);
        tapCall();
        // No request is recorded yet; it comes only from the rationale's positive button.
        assertNull(shadowOf(main).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rationale_camera), shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answer(PackageManager.PERMISSION_DENIED);
        // Denied while Android would still ask again: no settings dialog.
        assertEquals(rationale, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(nextStarted(main));
    }

    @Test
    public void deniedForGoodOffersTheAppSettings() {
        tapCall();
        // No rationale flag is set here, so this denial counts as final and the settings dialog is
        // expected.
        answer(PackageManager.PERMISSION_DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        assertEquals(main.getString(R.string.title_settings_dialog), shadowOf(settings).getTitle().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = nextStarted(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:com.example.jiayoule", open.getDataString());
        assertNull(nextStarted(main));
    }
}
