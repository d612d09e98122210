/*
 * Tests PayDemoActivity's two outcomes for an order id. With the real PayTask, which cannot pay
 * here, a failure toast is shown and no screen opens. With a Robolectric shadow that answers paid,
 * PaySuccessActivity must start with the same id. The pay helper sleeps and runs the looper until
 * the activity finishes, because the answer does not come back within a single idle.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.example.alipay.PayDemoActivity;
import com.example.jiayoule.ui.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The payment end of an order: PayDemoActivity pays the order id through Alipay's PayTask. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends ScreenTestBase {

    /** Alipay answering paid, for the test that needs it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Static so the order info payV2 received can be read after the screen has finished.
         */
        static String paidOrder;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            paidOrder = orderInfo;
            Map<String, String> result = new HashMap<>();
            // This status is the map's only entry, and the class comment names it as paid.
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /** Opens PayDemoActivity as PayTypeActivity does and waits for Alipay's answer to come back. */
    private PayDemoActivity pay(String orderId) throws InterruptedException {
        PayDemoActivity activity = start(PayDemoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayDemoActivity.class).putExtra("orderId", orderId));
        // At most 500 rounds of 10 ms, about 5 s, before the assertion below gives up.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("payment answered", activity.isFinishing());
        return activity;
    }

    @Test
    public void unpaidShowsFailureAndOpensNothing() throws Exception {
        PayDemoActivity activity = pay("P-1001");
        assertTrue(ShadowToast.showedToast("支付失败：此环境无法使用支付宝支付"));
        // nextStarted skips permission requests, so null means no screen was opened.
        assertNull(nextStarted(activity));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidOpensPaySuccessWithTheSameOrder() throws Exception {
        PayDemoActivity activity = pay("P-1002");
        assertEquals("P-1002", PaidPayTask.paidOrder);
        // next consumes PaySuccessActivity's intent, so the null check below shows that nothing
        // else was started.
        assertEquals("P-1002", next(activity, PaySuccessActivity.class).getStringExtra("orderId"));
        assertNull(nextStarted(activity));
    }
}
