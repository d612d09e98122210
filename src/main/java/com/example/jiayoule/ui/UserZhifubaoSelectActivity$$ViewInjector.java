/*
 * Binds the account list screen's back text, RecyclerView, add image and empty-state text to their
 * fields by resource id; reset sets all four back to null.
 */
package com.example.jiayoule.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class UserZhifubaoSelectActivity$$ViewInjector<T extends UserZhifubaoSelectActivity> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call raises an error naming the field if the id is absent from source.
     * castView does the same when the view's type differs from the field's type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
        target.tv_back = (TextView) finder.castView(view, R.id.tv_back, "field 'tv_back'");
        view = finder.findRequiredView(source, R.id.rcl_select_zhifubao, "field 'rcl_select_zhifubao'");
        target.rcl_select_zhifubao = (RecyclerView) finder.castView(view, R.id.rcl_select_zhifubao, "field 'rcl_select_zhifubao'");
        view = finder.findRequiredView(source, R.id.iv_add_zhifubao, "field 'iv_add_zhifubao'");
        target.iv_add_zhifubao = (ImageView) finder.castView(view, R.id.iv_add_zhifubao, "field 'iv_add_zhifubao'");
        view = finder.findRequiredView(source, R.id.tv_data_no, "field 'tv_data_no'");
        target.tv_data_no = (TextView) finder.castView(view, R.id.tv_data_no, "field 'tv_data_no'");
    }

    /**
     * Called through ButterKnife.reset in the activity's onDestroy.
     */
    @Override public void reset(T target) {
        target.tv_back = null;
        target.rcl_select_zhifubao = null;
        target.iv_add_zhifubao = null;
        target.tv_data_no = null;
    }
}
