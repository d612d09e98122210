/*
 * Binds the five view fields of MyInformationActivity to layout views by their ids when
 * ButterKnife.inject runs, and sets them all back to null in reset. Each lookup goes through
 * findRequiredView, so a missing id makes injection fail and names the field in the error.
 */
package com.example.jiayoule.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;
import com.example.jiayoule.weight.CircleImageView;

public class MyInformationActivity$$ViewInjector<T extends com.example.jiayoule.ui.MyInformationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.btn_save = (Button) finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view = (View) finder.findRequiredView(source, R.id.iv_userimage, "field 'iv_userimage'");
    target.iv_userimage = (CircleImageView) finder.castView(view, R.id.iv_userimage, "field 'iv_userimage'");
    view = (View) finder.findRequiredView(source, R.id.tv_zhanghao, "field 'tv_zhanghao'");
    target.tv_zhanghao = (TextView) finder.castView(view, R.id.tv_zhanghao, "field 'tv_zhanghao'");
    // rl_userimg is declared as a plain View, so it is assigned directly without a castView check.
    view = (View) finder.findRequiredView(source, R.id.rl_userimg, "field 'rl_userimg'");
    target.rl_userimg = view;
  }

  /**
   * Reached from ButterKnife.reset in the activity's onDestroy, so the activity keeps no
   * references to views after it is destroyed.
   */
  @Override public void reset(T target) {
    target.iv_back = null;
    target.btn_save = null;
    target.iv_userimage = null;
    target.tv_zhanghao = null;
    target.rl_userimg = null;
  }
}
