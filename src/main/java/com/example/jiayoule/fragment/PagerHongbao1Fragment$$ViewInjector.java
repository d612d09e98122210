/*
 * Binds three views from the fragment's inflated layout into its fields by id, and clears them
 * again. inject looks up each id as a required view, so a layout missing any of them fails at bind
 * time, and casts the view to the field's type. reset sets all three fields back to null.
 */
package com.example.jiayoule.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class PagerHongbao1Fragment$$ViewInjector<T extends com.example.jiayoule.fragment.PagerHongbao1Fragment>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_hongbao1, "field 'rcv_hongbao1'");
    target.rcv_hongbao1 = finder.castView(view, R.id.rcv_hongbao1, "field 'rcv_hongbao1'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = view;
    view = finder.findRequiredView(source, R.id.swipe_ly, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_ly, "field 'mSwipeLayout'");
  }

  @Override
  public void reset(T target) {
    target.rcv_hongbao1 = null;
    target.ll_empty = null;
    target.mSwipeLayout = null;
  }
}
