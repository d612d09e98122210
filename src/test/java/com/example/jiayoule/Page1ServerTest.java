/*
 * Checks Page1's figures from the stub server while logged out. It covers the platform totals,
 * which are fetched again under a wait dialog when the page is re-entered. It also checks the
 * ten-month schedule dialog for a tier picked in the discount grid. The expected dates are built
 * from today with LocalDate, one month apart.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.example.jiayoule.fragment.Page1Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Page1's platform totals and monthly schedule from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Page1ServerTest extends ServerTestBase {

    @Test
    public void platformTotalsComeFromPaidOrders() {
        login("", "");
        startMain();
        View page1 = page(Page1Fragment.class);
        // Seed: four paid orders, 1900 + 4585 + 8900 + 2790 paid of 2000 + 5000 + 10000 + 3000.
        waitFor(() -> "18175".equals(text(page1, R.id.tv_leiji_jiaoyi)));
        // The saving is face value minus paid: (2000 + 5000 + 10000 + 3000) − 18175 = 20000 −
        // 18175 = 1825.
        assertEquals("1825", text(page1, R.id.tv_yonghu_jiesheng));

        // Back from page 2 the totals are fetched again under the wait dialog; the answer closes it.
        tapTab(1);
        tapTab(0);
        Dialog wait = latestDialog();
        assertTrue(wait instanceof ProgressDialog);
        waitFor(() -> !wait.isShowing());
    }

    @Test
    public void scheduleDialogListsTenMonthsOfTheChosenTier() {
        login("", "");
        startMain();
        GridView grid = main.findViewById(R.id.gv_zhekou);
        // Grid item 3, passed as both position and id, selects the tier whose monthly amount is
        // 800.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        page(Page1Fragment.class).findViewById(R.id.ll_chongzhi_mingxi).performClick();
        RecyclerView list = filled(latestDialog().findViewById(R.id.rcl_zhekou_dialog));

        List<String> positions = new ArrayList<>(), dates = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            positions.add("（" + (i + 1) + "/10）");
            // Month i is today plus i months, so the first row carries today's date.
            dates.add(LocalDate.now().plusMonths(i).toString());
        }
        // Every one of the ten rows carries the same 800.
        assertEquals(Collections.nCopies(10, "800"), column(list, R.id.tv_money_dialog));
        assertEquals(positions, column(list, R.id.tv_position));
        assertEquals(dates, column(list, R.id.tv_time_dialog));
    }
}
