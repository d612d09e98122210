/*
 * Binds the back icon, the address `RecyclerView` and the add button of the address list screen,
 * and nulls them again on reset. Each id is a required lookup followed by a cast to the field's
 * declared type. So the layout must contain all three ids, or injection fails.
 */
package com.example.jiayoule.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class ReceiveAddressManagerActivity$$ViewInjector<T extends com.example.jiayoule.ui.ReceiveAddressManagerActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");

    view = finder.findRequiredView(source, R.id.rcl_address_list, "field 'rcl_address_list'");
    target.rcl_address_list = finder.castView(view, R.id.rcl_address_list, "field 'rcl_address_list'");

    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
  }

  /**
   * Clears the same three fields that `inject` set; the activity calls this from `onDestroy`.
   */
  @Override public void reset(T target) {

    target.iv_back = null;
    target.rcl_address_list = null;
    target.btn_add = null;
  }
}
