/*
 * Binds the twelve views that ChongzhiActivity's injected fields need and later clears them.
 * inject looks up each id through the finder, which fails when a required view is absent, and
 * casts it to the field's type. reset nulls the same fields. ButterKnife.inject in onCreate drives
 * inject, and ButterKnife.reset in onDestroy drives reset, so the two methods must always list the
 * same fields.
 */
package com.example.jiayoule.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class ChongzhiActivity$$ViewInjector<T extends ChongzhiActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object whose views are searched, here the activity passed to ButterKnife.inject.
   * The quoted description only appears in the error the finder raises when an id is missing, so
   * renaming a field means updating its text too.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");

    // The two layout rows are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.ll_hongbao_dikou, "field 'll_hongbao_dikou'");
    target.ll_hongbao_dikou = view;

    view = finder.findRequiredView(source, R.id.tv_chongzhimingxi, "field 'tv_chongzhimingxi'");
    target.tv_chongzhimingxi = finder.castView(view, R.id.tv_chongzhimingxi, "field 'tv_chongzhimingxi'");

    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = view;

    view = finder.findRequiredView(source, R.id.tv_zhekou, "field 'tv_zhekou'");
    target.tv_zhekou = finder.castView(view, R.id.tv_zhekou, "field 'tv_zhekou'");

    view = finder.findRequiredView(source, R.id.tv_shifu, "field 'tv_shifu'");
    target.tv_shifu = finder.castView(view, R.id.tv_shifu, "field 'tv_shifu'");

    view = finder.findRequiredView(source, R.id.tv_hongbao_tikou, "field 'tv_hongbao_tikou'");
    target.tv_hongbao_tikou = finder.castView(view, R.id.tv_hongbao_tikou, "field 'tv_hongbao_tikou'");

    view = finder.findRequiredView(source, R.id.tv_fapiao, "field 'tv_fapiao'");
    target.tv_fapiao = finder.castView(view, R.id.tv_fapiao, "field 'tv_fapiao'");

    view = finder.findRequiredView(source, R.id.button_next, "field 'button_next'");
    target.button_next = finder.castView(view, R.id.button_next, "field 'button_next'");

    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");

    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");

    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  /**
   * Nulls every field that inject set, so the activity drops its references to the layout after
   * onDestroy; any field added to inject must be added here as well.
   */
  @Override public void reset(T target) {

    target.iv_back = null;
    target.ll_hongbao_dikou = null;
    target.tv_chongzhimingxi = null;
    target.ll_address = null;
    target.tv_zhekou = null;
    target.tv_shifu = null;
    target.tv_hongbao_tikou = null;
    target.tv_fapiao = null;
    target.button_next = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
  }
}
