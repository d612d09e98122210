/*
 * Binds the list, empty view and swipe layout of the second hongbao page into its fields by id.
 * Each id is required, so a layout without one fails when inject runs, and each view is cast to
 * its field's type. reset nulls all three fields.
 */
package com.example.jiayoule.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class PagerHongbao2Fragment$$ViewInjector<T extends com.example.jiayoule.fragment.PagerHongbao2Fragment>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_hongbao2, "field 'rcv_hongbao2'");
    target.rcv_hongbao2 = finder.castView(view, R.id.rcv_hongbao2, "field 'rcv_hongbao2'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = view;
    view = finder.findRequiredView(source, R.id.swipe_ly, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_ly, "field 'mSwipeLayout'");
  }

  @Override
  public void reset(T target) {
    target.rcv_hongbao2 = null;
    target.ll_empty = null;
    target.mSwipeLayout = null;
  }
}
