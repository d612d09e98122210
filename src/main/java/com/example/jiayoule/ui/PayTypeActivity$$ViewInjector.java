/*
 * Binds PayTypeActivity's back icon and ll_type_zhifubao row by id on inject and clears both on
 * reset.
 */
package com.example.jiayoule.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class PayTypeActivity$$ViewInjector<T extends com.example.jiayoule.ui.PayTypeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = (View) finder.findRequiredView(source, R.id.ll_type_zhifubao, "field 'll_type_zhifubao'");
    // ll_type_zhifubao is declared as a plain View, so no castView check is needed.
    target.ll_type_zhifubao = view;
  }

  @Override public void reset(T target) {
    target.iv_back = null;
    target.ll_type_zhifubao = null;
  }
}
