/*
 * Checks the share dialogs on Page1, Page2 and PaySuccessActivity, pressing both iv_haoyou and
 * iv_quan each time. Every press must send WeChat a webpage message with the expected link, title
 * and scene. Before each test a bare PackageInfo for com.tencent.mm is installed. share then reads
 * back the intent started for that package and rebuilds the SDK request from its extras.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.example.jiayoule.fragment.Page1Fragment;
import com.example.jiayoule.fragment.Page2Fragment;
import com.example.jiayoule.ui.PaySuccessActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both share buttons hand WeChat (a bare com.tencent.mm package here) the page link, title and scene. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ScreenTestBase {

    @Before
    public void installWeChat() {
        // Only the package name is set; nothing else about the package is installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Opens the share dialog with shareButton, taps one of its buttons and reads back what the SDK sent to WeChat. */
    private SendMessageToWX.Req share(Activity activity, View shareButton, int button) {
        // Drains intents left from earlier steps, so the next one read belongs to this share.
        while (nextStarted(activity) != null) { }
        shareButton.performClick();
        Dialog dialog = latestDialog();
        dialog.findViewById(button).performClick();
        // Tapping a share button must also close the dialog.
        assertFalse(dialog.isShowing());
        Intent sent = nextStarted(activity);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras, so scene, title and media object can be
        // compared.
        return new SendMessageToWX.Req(sent.getExtras());
    }

    private void assertShares(Activity activity, View shareButton, String link, String title) {
        // Each row pairs a dialog button id with the scene it must send: iv_haoyou with
        // WXSceneSession and iv_quan with WXSceneTimeline.
        int[][] buttons = {{R.id.iv_haoyou, SendMessageToWX.Req.WXSceneSession}, {R.id.iv_quan, SendMessageToWX.Req.WXSceneTimeline}};
        for (int[] b : buttons) {
            SendMessageToWX.Req req = share(activity, shareButton, b[0]);
            assertEquals(b[1], req.scene);
            assertEquals(title, req.message.title);
            assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
    }

    @Test
    public void sharesFromPage1Page2AndPaySuccess() {
        startMain();
        assertShares(main, page(Page1Fragment.class).findViewById(R.id.iv_app_share),
                "http://fuel.example/AppWeb/couponAdd", "我在【加油乐】完成了一次加油，最高可享8.8折，快来围观吧");
        tapTab(1);
        assertShares(main, page(Page2Fragment.class).findViewById(R.id.iv_share),
                "http://share.example/AppWeb/couponAdd", "我在【加油乐】完成了一次加油，最高可享8.8折，快来围观吧");
        // Started with orderId A42, which must appear in the shared link as the order_id query.
        PaySuccessActivity paid = start(PaySuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class).putExtra("orderId", "A42"));
        assertShares(paid, paid.findViewById(R.id.btn_share),
                "http://share.example/AppWeb/couponAdd/?order_id=A42", "我在【示例加油】完成了一次加油，最高可享8.8折，快来围观吧");
    }
}
