/*
 * Binds the back, detail and balance labels and the ll_tixian container of
 * UserGudongFenhongActivity from its layout, and nulls all four fields on reset.
 */
package com.example.jiayoule.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

@SuppressWarnings("all")
public class UserGudongFenhongActivity$$ViewInjector<T extends UserGudongFenhongActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = (View) finder.findRequiredView(source, R.id.tv_mingxi, "field 'tv_mingxi'");
    target.tv_mingxi = finder.castView(view, R.id.tv_mingxi, "field 'tv_mingxi'");
    // ll_tixian is declared as a plain View, so it is assigned directly without castView, and any
    // view type with this id is accepted.
    view = (View) finder.findRequiredView(source, R.id.ll_tixian, "field 'll_tixian'");
    target.ll_tixian = view;
    view = (View) finder.findRequiredView(source, R.id.tv_fenhong, "field 'tv_fenhong'");
    target.tv_fenhong = finder.castView(view, R.id.tv_fenhong, "field 'tv_fenhong'");
  }

  @Override public void reset(T target) {
    target.tv_back = null;
    target.tv_mingxi = null;
    target.ll_tixian = null;
    target.tv_fenhong = null;
  }
}
