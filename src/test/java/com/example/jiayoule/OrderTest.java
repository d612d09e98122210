/*
 * Runs the top-up order flow against the stub server. It covers the order screen's figures, red
 * packet picking with its per-tier cap, and address picking through the address manager's result.
 * It then follows the hand-off to the pay type screen and the Alipay screen, whose payment fails
 * here. The @Before restarts the server because orders spend packets, so every test sees the
 * seeded packet list. The order helper builds ChongzhiActivity directly with the extras Page1
 * passes, so most tests skip the main screen.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.alipay.PayDemoActivity;
import com.example.jiayoule.ui.ChongzhiActivity;
import com.example.jiayoule.ui.ChongzhiListActivity;
import com.example.jiayoule.ui.LoginActivity;
import com.example.jiayoule.ui.PayTypeActivity;
import com.example.jiayoule.ui.ReceiveAddressManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The top-up order, from Page1 to the (unpaid) Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends ServerTestBase {

    /** Orders spend red packets: every test here starts from the seed. */
    @Before
    public void freshStandIn() throws Exception {
        // Stopping first releases the old server; startServer points the proxy properties at the
        // new one's port.
        server.stop();
        server = startServer();
    }

    @Test
    public void orderWithPacketsAndPickedAddressReachesAlipay() {
        login("13800000000", "123456");
        startMain();
        ChongzhiActivity order = orderFromPage1(2);   // 500 a month at 9.2
        waitFor(() -> "张三".equals(text(order, R.id.tv_name)));
        assertEquals("北京市北京市朝阳区建国路88号", text(order, R.id.tv_address));
        // 500 a month for the 10 months the order always carries gives 500 × 10 = 5000.
        assertEquals("500元/每月*10个月=5000元", text(order, R.id.tv_chongzhimingxi));
        // A discount of 9.2 on 5000 gives 5000 × 0.92 = 4600.
        assertEquals("4600", text(order, R.id.tv_zhekou));

        RecyclerView packets = openPackets(order);
        assertEquals(Arrays.asList("10", "20", "30", "50"), column(packets, R.id.tv_hongbao));
        tapRow(packets, 0);
        tapRow(packets, 1);
        tapRow(packets, 2);
        // The third tap goes past the 500 tier's cap of two, so only the 10 and 20 packets stay
        // ticked.
        assertEquals("当前充值最多只能选择2个红包", toast());
        assertEquals("30", text(order, R.id.tv_hongbao_tikou));
        // The amount to pay is the discounted total less the packets: 4600 − (10 + 20) = 4570.
        assertEquals("4570", text(order, R.id.tv_shifu));

        order.findViewById(R.id.ll_address).performClick();
        Intent pick = next(order, ReceiveAddressManagerActivity.class);
        // The manager is built from the very intent the order screen started, so deliver can hand
        // its result back to the order screen.
        ReceiveAddressManagerActivity manager = start(ReceiveAddressManagerActivity.class, pick);
        tapRow(filled(manager.findViewById(R.id.rcl_address_list)), 1);
        deliver(order, pick, manager);
        assertEquals("李四", text(order, R.id.tv_name));
        assertEquals("广东省深圳市南山区科技园路1号", text(order, R.id.tv_address));

        order.findViewById(R.id.button_next).performClick();
        // awaitStarted is used rather than next because the pay type screen is started only after
        // the order answer arrives.
        Intent payType = awaitStarted(order, PayTypeActivity.class);
        assertTrue(payType.getStringExtra("orderId").startsWith("PAYJYL"));
        PayTypeActivity type = start(PayTypeActivity.class, payType);
        type.findViewById(R.id.ll_type_zhifubao).performClick();
        PayDemoActivity alipay = follow(type, PayDemoActivity.class);
        // The Alipay screen finishes by itself once its payment attempt fails.
        waitFor(alipay::isFinishing);
        assertEquals("支付失败：此环境无法使用支付宝支付", toast());
        // A failed payment must start no further screen.
        assertNull(shadowOf(alipay).getNextStartedActivity());

        // the stand-in spent the two chosen packets on the order
        assertEquals(Arrays.asList("30", "50"), column(openPackets(order), R.id.tv_hongbao));
    }

    /** The order screen as Page1's button_jump starts it for the tier. */
    private ChongzhiActivity order(double discount, int pageMoney) {
        // month_num is always 10 here; only discount and page_money vary with the tier.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChongzhiActivity.class)
                .putExtra("type", 1).putExtra("discount", discount).putExtra("month_num", 10).putExtra("page_money", pageMoney);
        return start(ChongzhiActivity.class, intent);
    }

    @Test
    public void smallTiersAllowOnePacket() {
        login("13800000000", "123456");
        for (int pageMoney : new int[] {200, 300}) {
            // Each small tier is paired with its own discount: 200 at 9.5, 300 at 9.3.
            ChongzhiActivity order = order(pageMoney == 200 ? 9.5 : 9.3, pageMoney);
            RecyclerView packets = openPackets(order);
            tapRow(packets, 0);
            tapRow(packets, 1);
            assertEquals("当前充值最多只能选择1个红包", toast());
            // Only the first tap counted, so the deduction is the 10 packet alone.
            assertEquals("10", text(order, R.id.tv_hongbao_tikou));
            tapRow(packets, 0);   // unticking is allowed at the cap
            tapRow(packets, 1);
            // Unticking 10 frees the single slot, so 20 takes its place.
            assertEquals("20", text(order, R.id.tv_hongbao_tikou));
        }
    }

    @Test
    public void selectAllTicksPacketsUpToTheCap() {
        login("13800000000", "123456");
        ChongzhiActivity order = order(9.2, 500);
        order.findViewById(R.id.ll_hongbao_dikou).performClick();
        latestDialog().findViewById(R.id.cb_selected_all).performClick();   // before the list has come
        RecyclerView packets = filled(latestDialog().findViewById(R.id.rcv_dialog_chongzhi));
        ((View) packets.getParent()).findViewById(R.id.cb_selected_all).performClick();
        assertEquals("30", text(order, R.id.tv_hongbao_tikou));
        assertEquals("4570", text(order, R.id.tv_shifu));
    }

    @Test
    public void userWithoutAddressCannotOrder() {
        login("13900000000", "123456");
        ChongzhiActivity order = order(9.5, 200);
        // The address view is hidden once the answer shows this account has no address.
        waitFor(() -> order.findViewById(R.id.tv_address).getVisibility() == View.GONE);
        order.findViewById(R.id.button_next).performClick();
        awaitToast("请选择收货地址");
        // The wait dialog that the next button brings up must be closed again when the order is
        // refused.
        assertFalse("wait dialog closed", latestDialog().isShowing());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void loggedOutCallsOpenLogin() {
        // Logged out: every call that needs an account must open LoginActivity instead.
        login("", "");
        startMain();
        for (int page : new int[] {1, 2}) {   // invitations, unused red packets
            tapTab(page);
            awaitStarted(main, LoginActivity.class);
        }
        // start with a null intent builds ChongzhiListActivity without any extras.
        for (Activity screen : new Activity[] {order(9.5, 200), start(ChongzhiListActivity.class, null)}) {
            awaitStarted(screen, LoginActivity.class);
        }
    }
}
