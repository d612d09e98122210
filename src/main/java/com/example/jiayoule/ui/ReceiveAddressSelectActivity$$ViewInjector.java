/*
 * Binds the address-select screen's eight views to their fields by id, and clears them again. The
 * activity calls ButterKnife.inject in onCreate and ButterKnife.reset in onDestroy, and
 * ButterKnife resolves both calls to this class.
 */
package com.example.jiayoule.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class ReceiveAddressSelectActivity$$ViewInjector<T extends com.example.jiayoule.ui.ReceiveAddressSelectActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. castView converts each view to its field's declared type, while the three ll_ rows
   * are stored as plain View with no cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.ll_sheng, "field 'll_sheng'");
    target.ll_sheng = view;
    view = finder.findRequiredView(source, R.id.ll_shi, "field 'll_shi'");
    target.ll_shi = view;
    view = finder.findRequiredView(source, R.id.ll_qu, "field 'll_qu'");
    target.ll_qu = view;
    view = finder.findRequiredView(source, R.id.tv_sheng, "field 'tv_sheng'");
    target.tv_sheng = finder.castView(view, R.id.tv_sheng, "field 'tv_sheng'");
    view = finder.findRequiredView(source, R.id.tv_shi, "field 'tv_shi'");
    target.tv_shi = finder.castView(view, R.id.tv_shi, "field 'tv_shi'");
    view = finder.findRequiredView(source, R.id.tv_qu, "field 'tv_qu'");
    target.tv_qu = finder.castView(view, R.id.tv_qu, "field 'tv_qu'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure'");
    target.btn_sure = finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
  }

  /**
   * Nulls every field bound in inject, so the destroyed activity holds no views.
   */
  @Override public void reset(T target) {
    target.iv_back = null;
    target.ll_sheng = null;
    target.ll_shi = null;
    target.ll_qu = null;
    target.tv_sheng = null;
    target.tv_shi = null;
    target.tv_qu = null;
    target.btn_sure = null;
  }
}
