/*
 * Binds Page2Fragment's five view fields from an inflated layout and clears them again. inject
 * looks up each id through the ButterKnife finder, which fails with the quoted field description
 * if the view is absent, then casts the view to the field's declared type. reset nulls the same
 * five fields so the fragment stops holding its views.
 */
package com.example.jiayoule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class Page2Fragment$$ViewInjector<T extends Page2Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.recycle_yaoqing, "field 'recycle_yaoqing'");
    target.recycle_yaoqing = finder.castView(view, R.id.recycle_yaoqing, "field 'recycle_yaoqing'");
    view = finder.findRequiredView(source, R.id.tv_person_count, "field 'tv_person_count'");
    target.tv_person_count = finder.castView(view, R.id.tv_person_count, "field 'tv_person_count'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tv_all_money'");
    target.tv_all_money = finder.castView(view, R.id.tv_all_money, "field 'tv_all_money'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
  }

  @Override public void reset(T target) {
    target.iv_back = null;
    target.recycle_yaoqing = null;
    target.tv_person_count = null;
    target.tv_all_money = null;
    target.iv_share = null;
  }
}
