/*
 * Tests the top-up list and its monthly refund records against the demo data of one user. The list
 * shows two orders, and tapping a row opens a records screen with ten monthly rows. The dates of
 * the first order are computed from O2_PAID, relative to today, so they match whatever day the
 * test runs.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.example.jiayoule.ui.ChongzhiListActivity;
import com.example.jiayoule.ui.ChongzhiRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The user's top-ups and one top-up's ten monthly records. */
@RunWith(RobolectricTestRunner.class)
public class ChongzhiRecordTest extends ServerTestBase {

    /**
     * Forty days back. With ten monthly returns counted from this date, months 0 and 1 (about 40
     * and 10 days ago) are already past and month 2 is still ahead, which matches the two returned
     * rows expected below.
     */
    private static final LocalDate O2_PAID = LocalDate.now().minusDays(40);

    /** Taps the row of the top-up list and opens the records screen it asks for. */
    private ChongzhiRecordActivity openRecord(ChongzhiListActivity list, int row) {
        tapRow(filled(list.findViewById(R.id.rav_chongzhi_list)), row);
        return follow(list, ChongzhiRecordActivity.class);
    }

    /**
     * Tells the two stamps apart by the drawable resource the stamp's bitmap was decoded from, as
     * the bitmap shadow records it.
     */
    private static int stamp(ChongzhiRecordActivity record) {
        ImageView state = record.findViewById(R.id.iv_fanhuan_state);
        return shadowOf(((BitmapDrawable) state.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void listShowsOrdersAndOneOrdersMonths() {
        login("13800000000", "123456");
        ChongzhiListActivity list = start(ChongzhiListActivity.class, null);
        RecyclerView rows = filled(list.findViewById(R.id.rav_chongzhi_list));
        assertEquals(Arrays.asList("9.2", "9.5"), column(rows, R.id.tv_zhekou));
        assertEquals(Arrays.asList("5000", "2000"), column(rows, R.id.tv_chongzhi_money));
        assertEquals(Arrays.asList("返回中", "已经返回"), column(rows, R.id.tv_state));
        assertEquals(Arrays.asList(O2_PAID.toString(), "2025-03-15"), column(rows, R.id.tv_time));

        ChongzhiRecordActivity record = openRecord(list, 0);
        RecyclerView months = filled(record.findViewById(R.id.rcv_chongzhi_record));
        List<String> dates = new ArrayList<>(), money = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            dates.add(O2_PAID.plusMonths(i).toString());
            // Each amount text is the state label followed by 500, since 5000 over ten months is
            // 500 a month; for example, the third row is the pending label followed by 500.
            money.add((i < 2 ? "已返还" : "待返还") + 500);
        }
        assertEquals(dates, column(months, R.id.tv_month));
        assertEquals(money, column(months, R.id.tv_fanhui_money));
        // 1000 is the two months already returned times 500.
        assertEquals("1000", text(record, R.id.tv_chongzhi_all));
        // An order still being returned shows the jieshu stamp, while the fully returned one below
        // shows fanhuan.
        assertEquals(R.drawable.jieshu, stamp(record));
    }

    @Test
    public void fullyReturnedOrderShowsTheFinishedStamp() {
        login("13800000000", "123456");
        ChongzhiRecordActivity record = openRecord(start(ChongzhiListActivity.class, null), 1);
        RecyclerView months = filled(record.findViewById(R.id.rcv_chongzhi_record));
        // 2000 over ten months gives 200 a month, all of it already returned.
        assertEquals(Collections.nCopies(10, "已返还200"), column(months, R.id.tv_fanhui_money));
        assertEquals("2000", text(record, R.id.tv_chongzhi_all));
        assertEquals(R.drawable.fanhuan, stamp(record));
    }
}
