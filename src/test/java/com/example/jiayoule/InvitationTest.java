/*
 * Checks the invitation page on tab 1 against the stub server's answers for two accounts. For the
 * first account, the friend count, the total and every row's phone, top-up, packet and time
 * columns must match the seed. The second test keeps the page and list views built for the first
 * account, then logs in as an account with no invitations and taps away and back so the page
 * queries again.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jiayoule.fragment.Page2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Page2's invitations from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest extends ServerTestBase {

    @Test
    public void page2ShowsInvitedFriendsAndTotals() {
        login("13800000000", "123456");
        startMain();
        tapTab(1);
        View page2 = page(Page2Fragment.class);
        RecyclerView rows = filled(page2.findViewById(R.id.recycle_yaoqing));
        // The total is the sum of the top-up column checked below: 500 + 1000 + 300 = 1800.
        assertEquals("3", text(page2, R.id.tv_person_count));
        assertEquals("1800", text(page2, R.id.tv_all_money));
        assertEquals(Arrays.asList("139****0001", "137****0002", "186****0003"), column(rows, R.id.tv_phone));
        assertEquals(Arrays.asList("500", "1000", "300"), column(rows, R.id.tv_chongzhi_money));
        assertEquals(Arrays.asList("20", "50", "10"), column(rows, R.id.tv_hongbao_money));
        assertEquals(Arrays.asList("2026-08-12", "2026-10-03", "2026-11-20"), column(rows, R.id.tv_time));
    }

    @Test
    public void accountWithoutInvitationsShowsNoneOfAnothers() {
        login("13800000000", "123456");
        startMain();
        tapTab(1);
        View page2 = page(Page2Fragment.class);
        RecyclerView rows = filled(page2.findViewById(R.id.recycle_yaoqing));

        login("13900000000", "123456");
        // Leaving the page and tapping back to it is what sends the new query under the second
        // account. The toast shows that its empty answer has arrived before the zeros and the null
        // adapter are checked.
        tapTab(0);
        tapTab(1);
        awaitToast("没有邀请人信息");
        assertEquals("0", text(page2, R.id.tv_person_count));
        assertEquals("0", text(page2, R.id.tv_all_money));
        assertNull(rows.getAdapter());
    }
}
