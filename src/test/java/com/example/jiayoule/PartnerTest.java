/*
 * Exercises the partner screens against the stub server: the dividend total and its records,
 * withdrawals checked against the balance, and adding, editing, picking and deleting Alipay
 * accounts. The screens pass data through activity results. Each test therefore builds the child
 * screen from the intent its parent started and hands the result back with deliver. After a change
 * the account list gets a new adapter, so tests keep the old one and wait for it to be replaced
 * before reading rows.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jiayoule.ui.UserFenhongMingxiActivity;
import com.example.jiayoule.ui.UserGudongFenhongActivity;
import com.example.jiayoule.ui.UserTiXianActivity;
import com.example.jiayoule.ui.UserZhifubaoAddActivity;
import com.example.jiayoule.ui.UserZhifubaoSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Partner dividends, records, Alipay accounts and withdrawals (demo partner: z1, three records). */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest extends ServerTestBase {

    @Before
    public void logIn() {
        // Every test starts as the partner account; the empty-list test switches accounts itself.
        login("13800000000", "123456");
    }

    /** The withdrawal screen once it shows the balance. */
    UserTiXianActivity withdrawal(ActivityController<UserTiXianActivity> c) {
        // The balance reads 0 until the answer arrives, so this wait only ends for accounts whose
        // balance is not 0.
        waitFor(() -> !"0".equals(text(c.get(), R.id.tv_canuse_money)));
        return c.get();
    }

    @Test
    public void dividendTotalRecordsAndAWithdrawalThatLowersTheBalance() {
        UserGudongFenhongActivity fenhong = start(UserGudongFenhongActivity.class, null);
        // Waits past both an empty text and a 0 before the total is read.
        waitFor(() -> !text(fenhong, R.id.tv_fenhong).isEmpty() && !"0".equals(text(fenhong, R.id.tv_fenhong)));
        assertEquals("1280.50", text(fenhong, R.id.tv_fenhong));
        // BigDecimal keeps 1280.50 exact, so taking off 100 later gives exactly 1180.50.
        BigDecimal balance = new BigDecimal("1280.50");

        click(fenhong, R.id.tv_mingxi);
        UserFenhongMingxiActivity records = follow(fenhong, UserFenhongMingxiActivity.class);
        RecyclerView list = filled(records.findViewById(R.id.rcl_fenhong_mingxi));
        // The list holds the demo partner's three records.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("+120.00", text(row(list, 0), R.id.tv_money));
        assertEquals("2026-09-01", text(row(list, 0), R.id.tv_time));

        click(fenhong, R.id.ll_tixian);
        // A controller rather than start, so the screen can be paused and resumed further down to
        // make it show the balance again.
        ActivityController<UserTiXianActivity> c = controller(UserTiXianActivity.class, next(fenhong, UserTiXianActivity.class));
        UserTiXianActivity tixian = withdrawal(c);
        assertEquals(balance, new BigDecimal(text(tixian, R.id.tv_canuse_money)));
        // The amount field starts filled with the whole balance.
        assertEquals(balance, new BigDecimal(text(tixian, R.id.et_tixian_money)));
        assertTrue(text(tixian, R.id.tv_zhifubao_zhanghao).length() > 0);
        type(tixian, R.id.et_tixian_money, "100");
        // The reset makes the final count cover only toasts from the withdrawal itself, and a
        // successful one shows none.
        ShadowToast.reset();
        click(tixian, R.id.btn_sure);
        waitFor(() -> !latestDialog().isShowing());
        BigDecimal lowered = balance.subtract(new BigDecimal("100"));
        // Pausing and resuming makes the screen fetch the balance again, now 1280.50 − 100 =
        // 1180.50.
        c.pause().resume();
        // compareTo ignores scale, so both 1180.5 and 1180.50 match, which equals would not allow.
        waitFor(() -> lowered.compareTo(new BigDecimal(text(tixian, R.id.tv_canuse_money))) == 0);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void withdrawalOverTheBalanceShowsTheServersInfo() {
        UserTiXianActivity tixian = withdrawal(controller(UserTiXianActivity.class, null));
        String balance = text(tixian, R.id.tv_canuse_money);
        // One more than the balance, written without exponent, must be refused with a toast that
        // quotes the same balance text.
        type(tixian, R.id.et_tixian_money, new BigDecimal(balance).add(BigDecimal.ONE).toPlainString());
        click(tixian, R.id.btn_sure);
        awaitToast("余额不足，可提现余额为" + balance + "元");
    }

    @Test
    public void accountsAddEditDeleteAndPickForTheWithdrawal() {
        ActivityController<UserTiXianActivity> c = controller(UserTiXianActivity.class, null);
        UserTiXianActivity tixian = withdrawal(c);
        click(tixian, R.id.ll_zhifubao_select);
        // Stopping the withdrawal screen puts it in the background behind the select screen, so
        // the later restart runs the return path.
        c.pause().stop();
        Intent selectIntent = next(tixian, UserZhifubaoSelectActivity.class);
        UserZhifubaoSelectActivity select = start(UserZhifubaoSelectActivity.class, selectIntent);
        RecyclerView list = filled(select.findViewById(R.id.rcl_select_zhifubao));
        int count = list.getAdapter().getItemCount();

        // add: an empty form gets the server's info, a filled one is added
        click(select, R.id.iv_add_zhifubao);
        Intent addIntent = next(select, UserZhifubaoAddActivity.class);
        UserZhifubaoAddActivity add = start(UserZhifubaoAddActivity.class, addIntent);
        // Sending the empty form first brings up the server's message about the missing name.
        click(add, R.id.btn_sure);
        awaitToast("请输入支付宝账户姓名");
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_zhanghao, "wangwu@example.com");
        click(add, R.id.btn_sure);
        awaitToast("添加成功");
        // The list gets a new adapter after a change, so the current one is kept to detect the
        // reload.
        RecyclerView.Adapter<?> old = list.getAdapter();
        deliver(select, addIntent, add);
        waitFor(() -> list.getAdapter() != old);
        assertEquals(count + 1, list.getAdapter().getItemCount());
        // The new account lands at position count, after the existing ones.
        View added = row(list, count);
        assertEquals("王五", text(added, R.id.tv_name));

        // edit through the long press menu
        added.performLongClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        // Menu item 0 is edit; it opens the add screen again, filled with the row's account.
        Intent editIntent = next(select, UserZhifubaoAddActivity.class);
        UserZhifubaoAddActivity edit = start(UserZhifubaoAddActivity.class, editIntent);
        assertEquals("wangwu@example.com", text(edit, R.id.et_zhanghao));
        type(edit, R.id.et_zhanghao, "ww@example.com");
        click(edit, R.id.btn_sure);
        awaitToast("修改成功");
        RecyclerView.Adapter<?> beforeEdit = list.getAdapter();
        deliver(select, editIntent, edit);
        waitFor(() -> list.getAdapter() != beforeEdit);
        assertEquals("ww@example.com", text(row(list, count), R.id.tv_zhifubao_zhanghao));

        // pick the edited account: it goes back to the withdrawal screen
        row(list, count).performClick();
        // Tapping a row picks that account and finishes the select screen with it as the result.
        assertTrue(select.isFinishing());
        // restart, deliver, resume follows the order a returning activity goes through: restarted,
        // given the result, then resumed.
        c.restart();
        deliver(tixian, selectIntent, select);
        c.resume();
        // Waits for the dialog that the resume brought up to close before reading the picked
        // account.
        waitFor(() -> !latestDialog().isShowing());
        assertEquals("王五", text(tixian, R.id.tv_name));
        assertEquals("ww@example.com", text(tixian, R.id.tv_zhifubao_zhanghao));

        // delete it from a fresh list
        UserZhifubaoSelectActivity again = start(UserZhifubaoSelectActivity.class, null);
        // A new select screen loads the list from the server again, so the deletion is checked
        // against fresh data.
        RecyclerView list2 = filled(again.findViewById(R.id.rcl_select_zhifubao));
        row(list2, count).performLongClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 0);
        // Menu item 1 is delete, which asks for confirmation before anything is sent.
        RecyclerView.Adapter<?> beforeDelete = list2.getAdapter();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        waitFor(() -> list2.getAdapter() != beforeDelete);
        // The count is back to where it started, and no remaining row carries the added name.
        assertEquals(count, list2.getAdapter().getItemCount());
        for (int i = 0; i < count; i++) {
            assertNotEquals("王五", text(row(list2, i), R.id.tv_name));
        }
    }

    @Test
    public void accountListShowsNoDataWhenEmptyAlsoAfterDeletingTheLastOne() {
        // Replaces the @Before login with an account that has no Alipay accounts.
        login("13900000000", "123456");
        UserZhifubaoSelectActivity select = start(UserZhifubaoSelectActivity.class, null);
        View noData = select.findViewById(R.id.tv_data_no);
        RecyclerView list = select.findViewById(R.id.rcl_select_zhifubao);
        // tv_data_no is visible while the list is empty.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        click(select, R.id.iv_add_zhifubao);
        Intent addIntent = next(select, UserZhifubaoAddActivity.class);
        UserZhifubaoAddActivity add = start(UserZhifubaoAddActivity.class, addIntent);
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_zhanghao, "lisi@example.com");
        click(add, R.id.btn_sure);
        awaitToast("添加成功");
        deliver(select, addIntent, add);
        waitFor(() -> noData.getVisibility() == View.GONE);
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performLongClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 0);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // Either no adapter or an empty one counts as nothing listed.
        assertTrue("the deleted account is still listed", list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
    }
}
