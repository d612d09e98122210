/*
 * Binds the list screen's three views to the fields of a ChongzhiListActivity by resource id, and
 * clears them again. inject finds each view as required, casts it to the field's type and stores
 * it. reset nulls the same three fields.
 */
package com.example.jiayoule.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class ChongzhiListActivity$$ViewInjector<T extends ChongzhiListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error ButterKnife raises when no view with
        // this id is in the layout.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.rav_chongzhi_list, "field 'rav_chongzhi_list'");
        target.rav_chongzhi_list = finder.castView(view, R.id.rav_chongzhi_list, "field 'rav_chongzhi_list'");
        view = finder.findRequiredView(source, R.id.swipe_ly, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_ly, "field 'mSwipeLayout'");
    }

    @Override
    public void reset(T target) {
        target.iv_back = null;
        target.rav_chongzhi_list = null;
        target.mSwipeLayout = null;
    }
}
