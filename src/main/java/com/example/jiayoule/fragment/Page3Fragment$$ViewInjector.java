/*
 * Binds Page3Fragment's back icon, tab bar and view pager from its layout. inject finds each
 * required id through the ButterKnife finder and casts it to the field's type, failing with the
 * field's description when an id is missing. reset sets the same three fields back to null.
 */
package com.example.jiayoule.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class Page3Fragment$$ViewInjector<T extends Page3Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.page3_viewpager, "field 'page3_viewpager'");
    target.page3_viewpager = finder.castView(view, R.id.page3_viewpager, "field 'page3_viewpager'");
  }

  @Override public void reset(T target) {
    target.iv_back = null;
    target.tab_layout = null;
    target.page3_viewpager = null;
  }
}
