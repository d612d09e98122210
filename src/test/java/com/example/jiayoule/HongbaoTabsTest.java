/*
 * Covers Page3's two red-packet lists, unused and used, inside the main screen. It checks what
 * each list holds, how spending a packet on an order moves it after a pull to refresh, how the
 * pages recover after the pager detaches and reattaches them, and that answers reaching a
 * destroyed screen show no error. pull calls the SwipeRefreshLayout's listener directly, so a
 * refresh runs without a gesture.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.jiayoule.fragment.Page3Fragment;
import com.example.jiayoule.fragment.Page4Fragment;
import com.example.jiayoule.fragment.PagerHongbao1Fragment;
import com.example.jiayoule.fragment.PagerHongbao2Fragment;
import com.example.jiayoule.ui.ChongzhiActivity;
import com.example.jiayoule.ui.PayTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Page3's unused and used red packets; a packet spent on an order moves tabs. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoTabsTest extends ServerTestBase {

    /** A pull on the list: what the layout runs once the spinner settles. */
    private static void pull(SwipeRefreshLayout swipe) {
        // Reads the private mListener field by reflection and calls the callback that a finished
        // pull gesture would run.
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

        // Opens an order screen from Page1; the wait on its name field ensures the user's details
        // have arrived before a packet is chosen.
        ChongzhiActivity order = orderFromPage1(4);
        waitFor(() -> "张三".equals(text(order, R.id.tv_name)));
        // Row 3 is the last of the four unused packets, the 50 one, as the lists afterwards
        // confirm.
        tapRow(openPackets(order), 3);
        order.findViewById(R.id.button_next).performClick();
        // Once the order reaches the pay screen, the lists are re-read only by pulling them, and
        // each wait keys on the list size changing.
        awaitStarted(order, PayTypeActivity.class);

        pull(unused.findViewById(R.id.swipe_ly));
        // The pull's answer arrives asynchronously, so the test waits until the unused list drops
        // to three.
        waitFor(() -> column(unusedList, R.id.tv_money).size() == 3);
        assertEquals(Arrays.asList("10", "20", "30"), column(unusedList, R.id.tv_money));
        pull(used.findViewById(R.id.swipe_ly));
        waitFor(() -> column(usedList, R.id.tv_money).size() == 3);
        // The spent packet now leads the used list, ahead of the earlier used and expired ones.
        assertEquals(Arrays.asList("50", "15", "25"), column(usedList, R.id.tv_money));
    }

    @Test
    public void pagesTakenOutOfThePagerAndBackShowTheirTabsAgain() {
        login("13800000000", "123456");
        startMain();
        FragmentManager pages = main.getSupportFragmentManager();
        // Iterates over a copy so that committing inside the loop does not alter what is being
        // looped over.
        for (Fragment page : new ArrayList<>(pages.getFragments())) {   // as a pager does past its offscreen limit
            // Only the main pager's pages are cycled.
            if (page.getId() != R.id.main_viewpager) continue;
            // commitNow runs each transaction at once, so each page's view is torn down and
            // rebuilt before the next page is handled.
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
        }
        tapTab(2);
        View unused = page(PagerHongbao1Fragment.class);
        // The unused page must sit in Page3's inner pager again and reload its four packets.
        assertSame(page(Page3Fragment.class).findViewById(R.id.page3_viewpager), unused.getParent());
        assertEquals(4, column(filled(unused.findViewById(R.id.rcv_hongbao1)), R.id.tv_money).size());
        tapTab(3);
        // Page4 must also show its content again after the cycle.
        waitFor(() -> page(Page4Fragment.class).findViewById(R.id.ll_my_information).getVisibility() == View.VISIBLE);
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() {
        login("13800000000", "123456");
        // Every request has finished by the time the screen is torn down below, so only the
        // delivery of its answer on the main thread is still pending.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());   // each answer is queued at once
        try {
            // Uses a controller instead of startMain so the test can pause, stop and destroy the
            // screen itself.
            ActivityController<MainActivity> screen = controller(MainActivity.class, null);
            main = screen.get();
            tapTab(2);
            pull(page(PagerHongbao1Fragment.class).findViewById(R.id.swipe_ly));
            pull(page(PagerHongbao2Fragment.class).findViewById(R.id.swipe_ly));
            ViewGroup tabs = (ViewGroup) ((TabLayout) main.findViewById(R.id.main_tab_layout)).getChildAt(0);
            tabs.getChildAt(1).performClick();   // invitations asked for
            tabs.getChildAt(3).performClick();   // user info asked for
            // Toasts are counted before teardown; idle then delivers the queued answers, and an
            // error toast from any page would raise the count.
            int toasts = ShadowToast.shownToastCount();
            screen.pause().stop().destroy();
            idle();
            assertEquals("no error shown for the pages left", toasts, ShadowToast.shownToastCount());
        } finally {
            // Restores the default hooks even when an assertion fails, so later tests do not run
            // requests on the calling thread.
            RxJavaHooks.reset();
        }
    }
}
