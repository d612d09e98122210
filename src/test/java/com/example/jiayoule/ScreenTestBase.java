package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.stubserver.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens: every screen a test builds is destroyed after it, so no page stays on
 * the EventBus. Also the server stand-in helpers (see {@link ServerTestBase} for a stand-in per class).
 */
abstract class ScreenTestBase {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    MainActivity main;

    /** No proxy: the app's calls to http://api.example fail fast with an error toast. */
    @Before
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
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

    /** Starts a fresh stand-in and points the JVM's HTTP proxy at it (the app's URLs stay as they are). */
    static ApiStubServer startServer() throws java.io.IOException {
        ApiStubServer server = ApiStubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Stores the pair as the app does after a login; an empty phone means logged out. */
    static void login(String phone, String password) {
        AppContext app = AppContext.getInstance(RuntimeEnvironment.getApplication());
        app.setProperty("_account", phone);
        app.setProperty("_password", password);
    }

    /** Runs the main looper, where the app's subscribers receive answers, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 30 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        controllers.add(c);
        c.setup();
        idle();
        return c;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    MainActivity startMain() {
        return main = start(MainActivity.class, null);
    }

    /** The next activity started, skipping Robolectric's record of permission requests. */
    static Intent nextStarted(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** The next activity `from` started; it must be `type`. */
    static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing started, wanted " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen `from` started, which must be `type`. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    /** Waits until `from` starts an activity, then checks it is `type`. */
    static Intent awaitStarted(Activity from, Class<? extends Activity> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Hands `child`'s result back to `parent`, which started it with `intent`. */
    static void deliver(Activity parent, Intent intent, Activity child) {
        shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the tab of the given page on the main screen. */
    void tapTab(int index) {
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    /** The view of the main screen's page, or a page's tab, of the given type. */
    View page(Class<? extends Fragment> type) {
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (type.isInstance(f)) return f.getView();
            fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits until an answer has given the list its rows. */
    static RecyclerView filled(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Lays the list out and returns the row at adapter position i. */
    static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(i);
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

    static void tapRow(RecyclerView list, int row) {
        rows(list).get(row).performClick();
        idle();
    }

    /** The text of view id in every row of the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(text(row, id));
        return texts;
    }
}
