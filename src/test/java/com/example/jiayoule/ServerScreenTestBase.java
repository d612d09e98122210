package com.example.jiayoule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.jiayoule.fragment.Page1Fragment;
import com.example.jiayoule.ui.ChongzhiActivity;

import com.example.stubserver.ApiStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens against a fresh server stand-in per test class; every screen a test builds is destroyed
 * after it, so no page stays on the EventBus.
 */
abstract class ServerScreenTestBase {

    static ApiStubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @After
    public void destroyScreens() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (IllegalStateException e) {
                // the screen never got built: nothing to destroy
            }
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        controllers.add(c);
        T activity = c.setup().get();
        idle();
        return activity;
    }

    /** The next screen the activity started, which must be of the given type. */
    static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return intent;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the tab of page index on the main screen. */
    static void tapTab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Picks the tier on Page1 and follows button_jump to the order screen. */
    ChongzhiActivity orderFromPage1(MainActivity main, int tier) {
        View page1 = page(main, Page1Fragment.class);
        GridView grid = page1.findViewById(R.id.gv_zhekou);
        grid.performItemClick(grid.getChildAt(tier), tier, tier);
        page1.findViewById(R.id.button_jump).performClick();
        return start(ChongzhiActivity.class, next(main, ChongzhiActivity.class));
    }

    /** Opens the order's red packet dialog and waits for its list. */
    static RecyclerView openPackets(ChongzhiActivity order) {
        order.findViewById(R.id.ll_hongbao_dikou).performClick();
        return filled(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_dialog_chongzhi));
    }

    /** Waits until an answer has given the list its rows. */
    static RecyclerView filled(RecyclerView list) {
        ServerTestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static void tapRow(RecyclerView list, int row) {
        rows(list).get(row).performClick();
        idle();
    }

    /** Lays the list out tall enough for every row and returns the rows in order. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text of view id in every row of the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(text(row, id));
        return texts;
    }
}
