package com.example.jiayoule;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts on Page1 and the tier grid drives the price breakdown. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends ScreenTestBase {

    /** Keeps a proxy given on the command line, to start the app against the stand-in (README). */
    @Override
    public void noProxy() {
    }

    @Test
    public void startsOnPage1AndTierChangesBreakdown() {
        MainActivity activity = startMain();
        TextView mingxi2 = activity.findViewById(R.id.tv_mingxi2);
        assertEquals("200", text(activity, R.id.tv_money_month));
        assertEquals("原价2000元   折扣价1900元  共节省100元", mingxi2.getText().toString());

        GridView grid = activity.findViewById(R.id.gv_zhekou);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals("原价8000元   折扣价7280元  共节省720元", mingxi2.getText().toString());
    }
}
