package com.example.jiayoule;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jiayoule.fragment.PagerHongbao1Fragment;
import com.example.jiayoule.fragment.PagerHongbao2Fragment;
import com.example.jiayoule.ui.ChongzhiActivity;
import com.example.jiayoule.ui.PayTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Job 12: Page3's unused and used red packets; a packet spent on an order moves tabs. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoTabsTest extends ServerTestBase {

    /** A pull on the list: what the layout runs once the spinner settles. */
    private static void pull(SwipeRefreshLayout swipe) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    @Test
    public void tabsSplitPacketsAndFollowAnOrder() {
        login("13800000000", "123456");
        startMain();
        tapTab(2);
        View unused = page(PagerHongbao1Fragment.class), used = page(PagerHongbao2Fragment.class);
        RecyclerView unusedList = filled(unused.findViewById(R.id.rcv_hongbao1));
        RecyclerView usedList = filled(used.findViewById(R.id.rcv_hongbao2));
        assertEquals(Arrays.asList("10", "20", "30", "50"), column(unusedList, R.id.tv_money));
        assertEquals(Arrays.asList("15", "25"), column(usedList, R.id.tv_money));   // used, expired

        ChongzhiActivity order = orderFromPage1(4);
        waitFor(() -> "张三".equals(text(order, R.id.tv_name)));
        tapRow(openPackets(order), 3);
        order.findViewById(R.id.button_next).performClick();
        awaitStarted(order, PayTypeActivity.class);

        pull(unused.findViewById(R.id.swipe_ly));
        waitFor(() -> column(unusedList, R.id.tv_money).size() == 3);
        assertEquals(Arrays.asList("10", "20", "30"), column(unusedList, R.id.tv_money));
        pull(used.findViewById(R.id.swipe_ly));
        waitFor(() -> column(usedList, R.id.tv_money).size() == 3);
        assertEquals(Arrays.asList("50", "15", "25"), column(usedList, R.id.tv_money));
    }
}
