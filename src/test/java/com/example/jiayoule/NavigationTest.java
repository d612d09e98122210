/*
 * Drives the main screen's tab bar, back key and back icons, and the screens opened from Page1's
 * help rows and Page4's setting entry. currentPage reads the ViewPager the tabs move. backKey
 * sends a full press and then runs the looper, so any page change or finish has happened before
 * the assertions read it.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.example.jiayoule.fragment.Page1Fragment;
import com.example.jiayoule.fragment.Page2Fragment;
import com.example.jiayoule.fragment.Page3Fragment;
import com.example.jiayoule.fragment.Page4Fragment;
import com.example.jiayoule.ui.SettingActivity;
import com.example.jiayoule.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Page switching and back, the help pages and settings. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends ScreenTestBase {

    private int currentPage() {
        return ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem();
    }

    private void backKey() {
        // A down and an up event together make one complete press, as a real key delivers it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void tabsSwitchPagesAndBackOnPage2Or3ReturnsToPage1() {
        startMain();
        // The order 3, 1, 2, 0 checks jumps of more than one page as well as neighbours, and it
        // ends back on page 0.
        for (int tab : new int[] {3, 1, 2, 0}) {
            tapTab(tab);
            assertEquals(tab, currentPage());
        }
        for (int tab : new int[] {1, 2}) {
            tapTab(tab);
            backKey();
            // Messages use tab + 1, so tab index 1 is reported as page 2.
            assertEquals("back key on page " + (tab + 1), 0, currentPage());
            tapTab(tab);
            // The page is entered again so the back icon is tested from it too. Page2 and Page3
            // each have their own iv_back, hence the choice of fragment.
            page(tab == 1 ? Page2Fragment.class : Page3Fragment.class).findViewById(R.id.iv_back).performClick();
            idle();
            assertEquals("back icon on page " + (tab + 1), 0, currentPage());
        }
        // After all these back presses the activity must still be running, because back on pages 2
        // and 3 only switches pages.
        assertTrue(!main.isFinishing());
    }

    @Test
    public void backKeyOnPage4LeavesAsUsual() {
        startMain();
        tapTab(3);
        backKey();
        // On page 4 the back key is not turned into a page switch, so the activity finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpRowsOpenWebViewWithUrlAndTitle() {
        startMain();
        int[] rows = {R.id.tv_problem0, R.id.tv_problem1, R.id.tv_problem2, R.id.tv_problem3, R.id.tv_problem4};
        // Each pair is url then title, read below as indexes 0 and 1. Rows 0 and 2 open the same
        // page with the same title.
        String[][] expected = {
                {"http://fuel.example/AppWeb/question/", "常见问题"},
                {"http://fuel.example/AppWeb/explain/", "套餐说明"},
                {"http://fuel.example/AppWeb/question/", "常见问题"},
                {"http://fuel.example/AppWeb/discount/", "安全的高折扣"},
                {"http://fuel.example/AppWeb/agent/", "代理说明"}};
        for (int i = 0; i < rows.length; i++) {
            page(Page1Fragment.class).findViewById(rows[i]).performClick();
            // follow consumes main's record of the started intent, so each pass of the loop sees
            // only the screen its own click opened.
            WebViewActivity web = follow(main, WebViewActivity.class);
            assertEquals(expected[i][1], text(web, R.id.tv_title));
            assertEquals(expected[i][0], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            web.findViewById(R.id.tv_back).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void settingOpensFromPage4AndClosesWithBack() {
        startMain();
        tapTab(3);
        page(Page4Fragment.class).findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = follow(main, SettingActivity.class);
        assertEquals("1.0", text(setting, R.id.tv_version));
        setting.findViewById(R.id.tv_back).performClick();
        assertTrue(setting.isFinishing());
    }
}
