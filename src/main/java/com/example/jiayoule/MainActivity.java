package com.example.jiayoule;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.MessageEvent;
import com.example.jiayoule.fragment.Page1Fragment;
import com.example.jiayoule.fragment.Page2Fragment;
import com.example.jiayoule.fragment.Page3Fragment;
import com.example.jiayoule.fragment.Page4Fragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Launcher: the four pages in a ViewPager with a TabLayout below. Page2 and Page3 post "1" and
 * "2" from their back icon and back key; both bring the user back to the first page.
 */
public class MainActivity extends BaseActivity {

    ViewPager main_viewpager;
    TabLayout main_tab_layout;

    //TabLayout标题集合
    private final String[] tableTitle = {"首页", "邀请", "红包", "我的"};

    //ViewPager子Fragment集合, parallel to tableTitle
    private final Fragment[] TAB_FRAGMENTS = {
            new Page1Fragment(),
            new Page2Fragment(),
            new Page3Fragment(),
            new Page4Fragment()
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        main_viewpager = (ViewPager) findViewById(R.id.main_viewpager);
        main_tab_layout = (TabLayout) findViewById(R.id.main_tab_layout);
    }

    @Override
    public void initData() {
        // Limit 3 keeps all four pages alive, so their bus subscriptions and state survive paging.
        main_viewpager.setOffscreenPageLimit(3);
        main_viewpager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // Builds one tab per page from getPageTitle and keeps tabs and pages in step both ways.
        main_tab_layout.setupWithViewPager(main_viewpager);
    }

    /**
     * Back on the invitation and red packet pages goes to their own handlers, which post "1"/"2"
     * and consume the key; every other page keeps the default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (main_viewpager.getCurrentItem()) {
            case 1:
                return Page2Fragment.onKeyDown(keyCode, event);
            case 2:
                return Page3Fragment.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * "1" (Page2) and "2" (Page3) both mean back to the first page; other messages are ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getMsg();
        if ("1".equals(msg) || "2".equals(msg)) {
            main_viewpager.setCurrentItem(0);
        }
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TAB_FRAGMENTS[position];
        }

        @Override
        public int getCount() {
            return TAB_FRAGMENTS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tableTitle[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
