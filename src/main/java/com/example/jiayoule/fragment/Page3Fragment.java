/*
 * Shows a two-tab page. A TabLayout and a ViewPager are kept in step in both directions, and each
 * tab is backed by one of two fixed child fragments. When the page becomes visible it posts a
 * "Page3UserVisible" MessageEvent, and the back arrow and back key both post "2". ButterKnife
 * binds the views before initView builds the tabs.
 */
package com.example.jiayoule.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.base.BaseFragment;
import com.example.jiayoule.bean.MessageEvent;

import de.greenrobot.event.EventBus;

public class Page3Fragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.tab_layout)
    TabLayout tab_layout;
    @InjectView(R.id.page3_viewpager)
    ViewPager page3_viewpager;



    /**
     * The page count comes from tableTitle and the pages from TAB_FRAGMENTS by position. The two
     * arrays must keep the same length, or getItem would index past the fragment array.
     */
    private MyViewPagerAdapter mAdapter;

    //TabLayout标题集合
    private final String[] tableTitle = {"未使用", "已使用、已过期"};

    //ViewPage子Fragment集合
    private final Fragment[] TAB_FRAGMENTS = {
            new PagerHongbao1Fragment(),
            new PagerHongbao2Fragment()
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Posted on every switch to this page, for subscribers elsewhere to refresh.
            EventBus.getDefault().post(new MessageEvent("Page3UserVisible"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_page3,null);
        // Must precede initView, because initTab uses tab_layout and page3_viewpager.
        ButterKnife.inject(this,view);
        initView(view);
        initData();

        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initTab();
    }

    @Override
    public void initData() {
        super.initData();
        iv_back.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                // Posts "2" for a subscriber to act on, the same event the back key sends.
                EventBus.getDefault().post(new MessageEvent("2"));
                break;
        }
    }

    public void initTab(){
        //循环注入标签
        for (String tab : tableTitle) {
            // One tab is added per title, in array order, so tab index i matches pager position i.
            tab_layout.addTab(tab_layout.newTab().setText(tab));
        }

        mAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        // ViewPager treats any limit below 1 as 1, so the neighbouring page is still created and
        // kept.
        page3_viewpager.setOffscreenPageLimit(0);
        page3_viewpager.setAdapter(mAdapter);
        // This listener moves the tab indicator when the pager is swiped. The tab listener below
        // moves the pager when a tab is tapped.
        page3_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        //将PageViewr和Tablayout连接
        tab_layout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(page3_viewpager));
    }

    /**
     * Uses the child fragment manager, so the pages belong to this fragment. getItem hands back
     * the same two instances each time it is asked.
     */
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
            return tableTitle.length;
        }
    }

    /**
     * Static and returns true for every key. Only the back key posts "2".
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Log.d("GameFragmet事件", "OK");
            EventBus.getDefault().post(new MessageEvent("2"));
        }
        return true;
    }




    @Override
    public void onResume() {
        // Adds nothing beyond the base class.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the three bound view fields.
        ButterKnife.reset(this);
    }


}
