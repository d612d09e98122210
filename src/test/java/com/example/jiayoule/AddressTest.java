/*
 * Drives the delivery-address screens of the app through Robolectric against the server behind
 * ServerTestBase. Each test logs in as the demo user, opens the manager list and waits until its
 * RecyclerView has rows. Add and edit go through the form activity: its launch intent is captured
 * with next or follow, the form is started by hand, and its result is handed back to the manager
 * with deliver. The region picker is a third activity whose level dialogs are driven by pick. Each
 * server answer rebuilds the list with a new adapter, so every step that expects a reload first
 * captures the old adapter and then calls awaitReload.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import com.example.jiayoule.bean.AddressInfo;
import com.example.jiayoule.ui.ReceiveAddressAddActivity;
import com.example.jiayoule.ui.ReceiveAddressManagerActivity;
import com.example.jiayoule.ui.ReceiveAddressSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Delivery addresses against the server stand-in (demo user: a1 default, a2). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ServerTestBase {

    /**
     * The manager activity and its list are set fresh before every test by openList and shared by
     * all the helpers below.
     */
    ReceiveAddressManagerActivity manager;
    RecyclerView list;

    @Before
    public void openList() {
        // Logs in first so the list request is answered with the user's addresses. The last test
        // logs in again with another password so that later requests are refused.
        login("13800000000", "123456");
        manager = start(ReceiveAddressManagerActivity.class, null);
        // Only the list view is kept, never its adapter, because each reload replaces the adapter.
        // The helpers therefore always read list.getAdapter() afresh.
        list = filled(manager.findViewById(R.id.rcl_address_list));
    }

    /** Waits for the list to be rebuilt from a new answer (each reload sets a new adapter). */
    void awaitReload(RecyclerView.Adapter<?> old) {
        // The wait compares adapters by identity, so a caller must take old before the action that
        // sends the request. If old were taken after the answer had already arrived, the wait
        // would never pass.
        waitFor(() -> list.getAdapter() != old);
        // Measures and lays out by hand in a tall 1000x4000 box so the new adapter's rows are
        // bound as child views that row(i) can find.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    View row(int i) {
        return row(list, i);
    }

    /**
     * Returns the index of the first row whose name column equals consignee, or -1 when none does.
     * The delete test uses -1 to prove a row is gone, and the tests look rows up by name after a
     * reload instead of keeping an index.
     */
    int rowOf(String consignee) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (consignee.equals(text(row(i), R.id.tv_name))) return i;
        }
        return -1;
    }

    /**
     * Returns the first row whose default radio is in the wanted state. It throws instead of
     * returning -1, so a test that needs both a default and a non-default row fails at once when
     * the data lacks one.
     */
    int rowWithDefault(boolean isDefault) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((Checkable) row(i).findViewById(R.id.rb_default_address)).isChecked() == isDefault) return i;
        }
        throw new AssertionError("no row with default " + isDefault);
    }

    /** Opens a level of the region picker and taps the named entry of the stand-in's list. */
    static void pick(ReceiveAddressSelectActivity select, int level, String name) {
        // Remembers the current dialog so the wait below passes only on a newly shown dialog that
        // holds lv_address, not on an earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        // level is the view id of the province, city or district row of the picker; tapping it
        // shows that level's entries in a dialog.
        click(select, level);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.lv_address) != null);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv_address);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView builds each entry's view straight from the adapter, so the match does not
            // depend on which rows the ListView has laid out.
            if (name.equals(text(lv.getAdapter().getView(i, null, lv), R.id.tv_text))) {
                // Only the position is passed on to the picker; the view argument is null and the
                // id is 0.
                lv.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    /** Saves the form and hands its result back to the list. */
    void saveInto(ReceiveAddressAddActivity form, Intent started, String toast) {
        // The order of steps matters. The form must show the expected toast and finish before its
        // result is delivered. The old adapter is taken just before deliver, so awaitReload waits
        // for the list rebuilt after the result.
        click(form, R.id.btn_save);
        awaitToast(toast);
        assertTrue(form.isFinishing());
        RecyclerView.Adapter<?> old = list.getAdapter();
        deliver(manager, started, form);
        awaitReload(old);
    }

    @Test
    public void listThenAddWithRegionPickedFromServerLists() {
        // Counted before the add so the check after saving can expect exactly one more row.
        int before = list.getAdapter().getItemCount();
        assertTrue(before >= 1);
        click(manager, R.id.btn_add);
        Intent addIntent = next(manager, ReceiveAddressAddActivity.class);
        ReceiveAddressAddActivity form = start(ReceiveAddressAddActivity.class, addIntent);
        assertEquals("添加收货地址", text(form, R.id.title));
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, "13600000000");
        type(form, R.id.et_youzheng_code, "310000");
        type(form, R.id.et_address_details, "文三路9号");

        // The region comes from a separate picker activity. Its intent is used both to start it
        // and, in deliver, to route the picker's result back to the form.
        click(form, R.id.ll_address_select);
        Intent selectIntent = next(form, ReceiveAddressSelectActivity.class);
        ReceiveAddressSelectActivity select = start(ReceiveAddressSelectActivity.class, selectIntent);
        pick(select, R.id.ll_sheng, "浙江省");
        pick(select, R.id.ll_shi, "杭州市");
        pick(select, R.id.ll_qu, "西湖区");
        click(select, R.id.btn_sure);
        // Once the result arrives, the form shows the three picked names joined by hyphens in
        // tv_address.
        deliver(form, selectIntent, select);
        assertEquals("浙江省-杭州市-西湖区", text(form, R.id.tv_address));

        saveInto(form, addIntent, "添加成功");
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // The new row is found by its name rather than assumed to be the last row.
        View added = row(rowOf("王五"));
        assertEquals("13600000000", text(added, R.id.tv_tel));
        // The row's address line joins province, city, district and the street detail with no
        // separators, unlike the hyphenated text on the form.
        assertEquals("浙江省杭州市西湖区文三路9号", text(added, R.id.tv_adress_item));
        // A newly added address is not the default, so its radio shows the same label as the other
        // non-default rows.
        assertEquals("设为默认", text(added, R.id.rb_default_address));
    }

    @Test
    public void editPrefillsTheFormAndChangesTheRowInPlace() {
        int count = list.getAdapter().getItemCount();
        // Edits the first row. The count and position 0 are then expected to be unchanged, so an
        // edit must update the row in place rather than add one.
        View first = row(0);
        String name = text(first, R.id.tv_name);
        first.findViewById(R.id.tv_edit).performClick();
        Intent editIntent = next(manager, ReceiveAddressAddActivity.class);
        ReceiveAddressAddActivity form = start(ReceiveAddressAddActivity.class, editIntent);
        // Add and edit share one form activity; the title and the prefilled name show that it
        // opened in edit mode with the row's data.
        assertEquals("编辑收货地址", text(form, R.id.title));
        assertEquals(name, text(form, R.id.et_name));
        type(form, R.id.et_name, name + "改");
        saveInto(form, editIntent, "编辑成功");
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(name + "改", text(row(0), R.id.tv_name));
    }

    @Test
    public void defaultMovesAndOnlyANonDefaultAddressCanBeDeleted() {
        // The demo data needs one default address and at least one other; rowWithDefault throws
        // otherwise.
        int oldDefault = rowWithDefault(true);
        String oldName = text(row(oldDefault), R.id.tv_name);
        int chosen = rowWithDefault(false);
        String chosenName = text(row(chosen), R.id.tv_name);
        // Taken before the tap so awaitReload waits for the list rebuilt after the set-default
        // answer.
        RecyclerView.Adapter<?> old = list.getAdapter();
        row(chosen).findViewById(R.id.rb_default_address).performClick();
        awaitToast("设置成功");
        awaitReload(old);
        // Both rows are looked up again by name, because the reload builds new rows. The chosen
        // row now shows the default label, and the old default shows the non-default one.
        assertEquals("默认地址", text(row(rowOf(chosenName)), R.id.rb_default_address));
        assertEquals("设为默认", text(row(rowOf(oldName)), R.id.rb_default_address));

        // If deleting the default asked for confirmation, a new dialog would become the latest.
        // assertSame therefore proves that only the refusal toast appears.
        Dialog waitDialog = ShadowDialog.getLatestDialog();
        row(rowOf(chosenName)).findViewById(R.id.tv_delete).performClick();
        // The toast is read at once, with no wait, so the refusal must happen during the click
        // itself rather than after a server answer.
        assertEquals("默认收货地址不能删除，若要删除请添加新的收货地址", toast());
        assertSame("no confirmation", waitDialog, ShadowDialog.getLatestDialog());

        int count = list.getAdapter().getItemCount();
        row(rowOf(oldName)).findViewById(R.id.tv_delete).performClick();
        // The old adapter is taken before confirming, because the delete request follows the
        // confirmation.
        old = list.getAdapter();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        awaitReload(old);
        assertEquals(count - 1, list.getAdapter().getItemCount());
        // -1 shows that no row with the old default's name is left.
        assertEquals(-1, rowOf(oldName));
    }

    @Test
    public void editPicksBelowTheSavedRegionAndANewProvinceClearsCityAndDistrict() {
        // Relies on a demo address for this consignee whose saved region lets the picker list
        // districts and cities before any province is picked.
        row(rowOf("李四")).findViewById(R.id.tv_edit).performClick();
        ReceiveAddressAddActivity form = follow(manager, ReceiveAddressAddActivity.class);
        click(form, R.id.ll_address_select);
        ReceiveAddressSelectActivity select = follow(form, ReceiveAddressSelectActivity.class);
        pick(select, R.id.ll_qu, "福田区");    // districts of the saved city
        pick(select, R.id.ll_shi, "广州市");   // cities of the saved province
        // Picking a new province after the lower levels must reset the city and the district.
        pick(select, R.id.ll_sheng, "浙江省");
        click(select, R.id.btn_sure);
        // Reads the result straight from the picker's shadow instead of delivering it, since only
        // the ids in the addressInfoCall extra are checked.
        AddressInfo picked = (AddressInfo) shadowOf(select).getResultIntent().getSerializableExtra("addressInfoCall");
        // The city and district ids are 0, which shows that both were cleared by the new province.
        assertEquals(Arrays.asList(33, 0, 0), Arrays.asList(picked.getProvince_id(), picked.getCity_id(), picked.getArea_id()));
    }

    @Test
    public void setDefaultAndDeleteRefusedAfterTheSessionEndedCloseTheWaitDialog() {
        // The non-default row is found while the first session still holds; requests after the
        // next login are answered with the login-required toast that the waits expect.
        int other = rowWithDefault(false);
        login("13800000000", "changed");
        row(other).findViewById(R.id.rb_default_address).performClick();
        awaitToast("请先登录");
        // The set-default request shows a wait dialog, and after the refusal the last dialog shown
        // must no longer be showing.
        assertFalse("wait dialog closed", latestDialog().isShowing());
        // Clears the recorded toasts so the second awaitToast cannot pass on the first refusal's
        // toast.
        ShadowToast.reset();
        row(other).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("请先登录");
        assertFalse("wait dialog closed", latestDialog().isShowing());
    }

    @Test
    public void formAndPickerShowTheServersInfoOnMissingInput() {
        click(manager, R.id.btn_add);
        ReceiveAddressAddActivity form = follow(manager, ReceiveAddressAddActivity.class);
        type(form, R.id.et_name, "赵六");
        type(form, R.id.et_phone, "13600000001");
        type(form, R.id.et_address_details, "某路1号");
        // No region was picked, so saving is rejected with the server's info text and the form
        // stays open.
        click(form, R.id.btn_save);
        awaitToast("请选择省市区");
        assertFalse(form.isFinishing());

        click(form, R.id.ll_address_select);
        ReceiveAddressSelectActivity select = follow(form, ReceiveAddressSelectActivity.class);
        // Asking for cities before a province is chosen is refused with a toast.
        click(select, R.id.ll_shi);
        awaitToast("请先选择省份");
    }
}
