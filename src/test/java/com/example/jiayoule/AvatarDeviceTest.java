/*
 * Checks the profile screen's avatar flow on the device side. A tap on the avatar row asks for
 * camera and storage permission and shows a two-item chooser once both are granted. Each item
 * starts a camera or album intent, and that intent's result leads to a crop intent. The tests
 * capture each started intent with nextStarted and feed results back through the activity shadow's
 * receiveResult. They call idle so the handlers run before the next intent is read. The crop's
 * bitmap ends up as one .jpg in the app's external pictures folder.
 */
package com.example.jiayoule;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.example.jiayoule.ui.MyInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

/** The avatar on the device: permission check, camera or album, crop, and the crop result saved for upload. */
@RunWith(RobolectricTestRunner.class)
public class AvatarDeviceTest extends ScreenTestBase {

    /**
     * Started fresh by openInfo in each test; choose and result read and answer the intents this
     * activity starts.
     */
    private MyInformationActivity info;

    @Before
    public void mountStorage() {
        // AppConfig took the card's folder once, when it loaded in an earlier test; keep the card
        // there, as on a device, and let FileProvider (its roots are cached statically) read it again.
        Path card = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH).getParentFile().toPath();
        // Points both the storage folder and the public folder at the card folder, so paths built
        // from either one resolve under the path AppConfig already holds.
        ShadowEnvironment.setExternalStorageDirectory(card);
        ShadowEnvironment.setExternalStoragePublicDirectory(card);
        // Marks the card as mounted so the code that writes the photo and the crop finds usable
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Counts the AlertDialogs still showing among all dialogs shown in the test. The permission
     * test expects zero after a partial grant and one after the full grant, so a duplicated
     * chooser would also fail.
     */
    private static int choosers() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) n++;
        }
        return n;
    }

    /**
     * Grants both permissions on the application shadow, so the activity's permission checks pass
     * when it checks them.
     */
    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
    }

    private void openInfo() {
        info = start(MyInformationActivity.class, null);
        // Drains every intent the activity started while opening, so the next nextStarted call
        // returns only what the avatar flow starts.
        while (nextStarted(info) != null) { }
    }

    /** Taps the avatar row and picks item of the chooser that must then be showing. */
    private Intent choose(int item) {
        Dialog before = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.rl_userimg).performClick();
        // The chooser is read right after the click, with no idle, so it must be shown during the
        // click itself.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser != before && chooser instanceof AlertDialog);
        ListView list = ((AlertDialog) chooser).getListView();
        // Item 0 is expected to start the camera and item 1 the album. idle then lets the click
        // handler start its intent.
        list.performItemClick(list.getChildAt(item), item, item);
        idle();
        return nextStarted(info);
    }

    private Intent result(Intent request, int code, Intent data) {
        // Hands the activity a result for request, then idles so the activity handles it. The
        // returned intent is the next one it started, or null when it started none, as for a
        // cancelled capture or an empty pick.
        shadowOf(info).receiveResult(request, code, data);
        idle();
        return nextStarted(info);
    }

    private void assertCrop(Intent crop, Uri source) {
        // A crop request must use the crop action, take the given source uri as its data, and ask
        // for the bitmap back through return-data.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(source, crop.getData());
        assertTrue(crop.getBooleanExtra("return-data", false));
    }

    @Test
    public void cameraPictureIsCroppedAndSaved() {
        grant();
        openInfo();
        Intent camera = choose(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is a content uri under the app's FileProvider authority, so the
        // camera app can write the photo there.
        assertEquals("content://com.example.jiayoule.fileprovider", output.getScheme() + "://" + output.getAuthority());
        assertTrue(output.getPath().endsWith(".jpg"));

        assertNull("cancelled capture", result(camera, Activity.RESULT_CANCELED, null));
        // The camera result carries no data, yet the crop must use the capture uri as its source,
        // so the activity has to remember where it asked the photo to go.
        Intent crop = result(camera, Activity.RESULT_OK, null);
        assertCrop(crop, output);
        assertTrue("the crop app may read the photo", (crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        File pictures = info.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The cropped bitmap, 300x300 here, comes back under the data extra, which matches
        // return-data.
        result(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Afterwards the pictures folder must hold exactly one non-empty .jpg.
        String[] saved = pictures.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".jpg") && new File(pictures, saved[0]).length() > 0);
    }

    @Test
    public void albumPictureIsCropped() {
        grant();
        openInfo();
        Intent pick = choose(1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());
        // An OK result whose intent has no uri starts nothing.
        assertNull("nothing picked", result(pick, Activity.RESULT_OK, new Intent()));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        assertCrop(result(pick, Activity.RESULT_OK, new Intent().setData(picked)), picked);
    }

    @Test
    public void chooserWaitsForBothPermissions() {
        openInfo();
        info.findViewById(R.id.rl_userimg).performClick();
        // Without granted permissions, the tap must ask for both in one request, camera first,
        // instead of showing the chooser.
        PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        assertArrayEquals(new String[] {CAMERA, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED;
        // The grant state and the result array agree that only the camera is granted, so whichever
        // one the handler checks, no chooser may appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        info.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {granted, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("no chooser on a partial grant", 0, choosers());

        grant();
        // Once both are granted, the same request code must show exactly one chooser.
        info.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {granted, granted});
        idle();
        assertEquals("one chooser", 1, choosers());
    }
}
