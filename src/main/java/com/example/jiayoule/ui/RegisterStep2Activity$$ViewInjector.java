/*
 * Binds the second registration step's five views to their fields by id and clears them again,
 * through ButterKnife.inject in onCreate and ButterKnife.reset in onDestroy.
 */
package com.example.jiayoule.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class RegisterStep2Activity$$ViewInjector<T extends com.example.jiayoule.ui.RegisterStep2Activity> implements ButterKnife.Injector<T> {
  /**
   * Every view is required and cast to its field's declared type. A missing id or a view of
   * another class therefore fails during injection rather than later in a click handler.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view = finder.findRequiredView(source, R.id.et_yanzheng2, "field 'et_yanzheng2'");
    target.et_yanzheng2 = finder.castView(view, R.id.et_yanzheng2, "field 'et_yanzheng2'");
    view = finder.findRequiredView(source, R.id.btn_time, "field 'btn_time'");
    target.btn_time = finder.castView(view, R.id.btn_time, "field 'btn_time'");
    view = finder.findRequiredView(source, R.id.tv_show_phone, "field 'tv_show_phone'");
    target.tv_show_phone = finder.castView(view, R.id.tv_show_phone, "field 'tv_show_phone'");
  }

  /**
   * Nulls the five fields so the destroyed activity keeps no views.
   */
  @Override public void reset(T target) {
    target.iv_back = null;
    target.btn_next = null;
    target.et_yanzheng2 = null;
    target.btn_time = null;
    target.tv_show_phone = null;
  }
}
