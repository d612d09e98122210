/*
 * Binds the back label and the list view of UserFenhongMingxiActivity from its inflated layout,
 * and clears both again on reset. ButterKnife.inject and ButterKnife.reset in that activity drive
 * the two calls.
 */
package com.example.jiayoule.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

@SuppressWarnings("all")
public class UserFenhongMingxiActivity$$ViewInjector<T extends UserFenhongMingxiActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so a renamed id surfaces as soon as the screen binds.
    view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = (View) finder.findRequiredView(source, R.id.rcl_fenhong_mingxi, "field 'rcl_fenhong_mingxi'");
    target.rcl_fenhong_mingxi = finder.castView(view, R.id.rcl_fenhong_mingxi, "field 'rcl_fenhong_mingxi'");
  }

  @Override public void reset(T target) {
    target.tv_back = null;
    target.rcl_fenhong_mingxi = null;
  }
}
