/*
 * Checks that a cropped avatar handed to the profile screen is uploaded, and that Glide loads the
 * returned url on the profile and, after going back, on Page4's user image. Also checks that an
 * upload while logged out is refused. Glide keeps its current Request as the view's tag, so model
 * and loaded read that request's model field to see what was asked for and whether it finished.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.Request;
import com.example.jiayoule.fragment.Page4Fragment;
import com.example.jiayoule.ui.LoginActivity;
import com.example.jiayoule.ui.MyInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A cropped avatar is uploaded through the stand-in and shown on the profile and Page4. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest extends ServerTestBase {

    /**
     * The request code that onActivityResult is called with directly, which the profile screen
     * handles as a crop result.
     */
    private static final int CROP = 3;

    /** What Glide was last asked to load into the view. */
    private static Object model(View view) {
        Request request = (Request) view.getTag();
        // Null when Glide has not set a request on the view yet.
        return request == null ? null : ReflectionHelpers.getField(request, "model");
    }

    /** The same, once loaded. */
    private static Object loaded(View view) {
        Request request = (Request) view.getTag();
        // Gives the model only after the request completes, so waits on it pass once the image is
        // loaded, not merely requested.
        return request != null && request.isComplete() ? model(view) : null;
    }

    private static Intent crop() {
        return new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void croppedAvatarIsUploadedAndShown() {
        login("13800000000", "123456");
        startMain();
        tapTab(3);
        View page4 = page(Page4Fragment.class);
        // Before the upload, Page4 shows the bundled head drawable, so the later wait proves that
        // the image changed.
        waitFor(() -> Integer.valueOf(R.drawable.head).equals(model(page4.findViewById(R.id.iv_user_img))));
        page4.findViewById(R.id.ll_my_information).performClick();
        MyInformationActivity info = follow(main, MyInformationActivity.class);
        waitFor(() -> "13800000000".equals(text(info, R.id.tv_zhanghao)));

        info.onActivityResult(CROP, Activity.RESULT_OK, crop());
        View avatar = info.findViewById(R.id.iv_userimage);
        waitFor(() -> loaded(avatar) instanceof String);
        String url = (String) loaded(avatar);
        // Only the url's prefix, built from the account, is checked.
        assertTrue(url, url.startsWith("http://img.example/avatar/13800000000-"));

        info.findViewById(R.id.iv_back).performClick();
        // Going back must refresh Page4 with the same uploaded url.
        waitFor(() -> url.equals(loaded(page4.findViewById(R.id.iv_user_img))));
    }

    @Test
    public void loggedOutUploadIsRefused() {
        // Empty credentials leave no session, so opening the profile sends the user to login; the
        // upload is still tried, and the test expects it to be refused.
        login("", "");
        MyInformationActivity info = start(MyInformationActivity.class, null);
        awaitStarted(info, LoginActivity.class);
        info.onActivityResult(CROP, Activity.RESULT_OK, crop());
        awaitToast("请先登录");
        assertFalse("wait dialog closed", latestDialog().isShowing());
    }
}
