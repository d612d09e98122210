/*
 * Binds PaySuccessActivity's back icon and share button to their layout ids on inject and sets
 * both fields back to null on reset.
 */
package com.example.jiayoule.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class PaySuccessActivity$$ViewInjector<T extends com.example.jiayoule.ui.PaySuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
    target.btn_share = (Button) finder.castView(view, R.id.btn_share, "field 'btn_share'");
  }

  /**
   * Called through ButterKnife.reset from the activity's onDestroy.
   */
  @Override public void reset(T target) {
    target.iv_back = null;
    target.btn_share = null;
  }
}
