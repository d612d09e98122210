package com.example.jiayoule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.example.jiayoule.fragment.Page1Fragment;
import com.example.jiayoule.ui.ChongzhiActivity;
import com.example.stubserver.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Screens against a fresh server stand-in per test class. */
abstract class ServerTestBase extends ScreenTestBase {

    static ApiStubServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    /** Keeps the proxy startServer pointed at the stand-in. */
    @Override
    public void noProxy() {
    }

    /** Picks the tier on Page1 and follows button_jump to the order screen. */
    ChongzhiActivity orderFromPage1(int tier) {
        View page1 = page(Page1Fragment.class);
        GridView grid = page1.findViewById(R.id.gv_zhekou);
        grid.performItemClick(grid.getChildAt(tier), tier, tier);
        page1.findViewById(R.id.button_jump).performClick();
        return follow(main, ChongzhiActivity.class);
    }

    /** Opens the order's red packet dialog and waits for its list. */
    static RecyclerView openPackets(ChongzhiActivity order) {
        order.findViewById(R.id.ll_hongbao_dikou).performClick();
        return filled(latestDialog().findViewById(R.id.rcv_dialog_chongzhi));
    }
}
