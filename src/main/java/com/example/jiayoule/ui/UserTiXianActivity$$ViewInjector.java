/*
 * Binds the nine views of UserTiXianActivity: the back label, the account picker row, the name and
 * account labels, the account container and its empty-state label, the confirm button, the amount
 * field and the available-balance label. reset nulls every field, so the activity drops its view
 * references in onDestroy.
 */
package com.example.jiayoule.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

@SuppressWarnings("all")
public class UserTiXianActivity$$ViewInjector<T extends UserTiXianActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * an id is missing. Views declared as Button, EditText or TextView pass through castView, while
   * the two View fields are assigned as found.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = (View) finder.findRequiredView(source, R.id.ll_zhifubao_select, "field 'll_zhifubao_select'");
    target.ll_zhifubao_select = view;
    view = (View) finder.findRequiredView(source, R.id.tv_zhifubao_zhanghao, "field 'tv_zhifubao_zhanghao'");
    target.tv_zhifubao_zhanghao = finder.castView(view, R.id.tv_zhifubao_zhanghao, "field 'tv_zhifubao_zhanghao'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.ll_zhifubao, "field 'll_zhifubao'");
    target.ll_zhifubao = view;
    view = (View) finder.findRequiredView(source, R.id.tv_zhifubao_no, "field 'tv_zhifubao_no'");
    target.tv_zhifubao_no = finder.castView(view, R.id.tv_zhifubao_no, "field 'tv_zhifubao_no'");
    view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure'");
    target.btn_sure = finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
    view = (View) finder.findRequiredView(source, R.id.et_tixian_money, "field 'et_tixian_money'");
    target.et_tixian_money = finder.castView(view, R.id.et_tixian_money, "field 'et_tixian_money'");
    view = (View) finder.findRequiredView(source, R.id.tv_canuse_money, "field 'tv_canuse_money'");
    target.tv_canuse_money = finder.castView(view, R.id.tv_canuse_money, "field 'tv_canuse_money'");
  }

  @Override public void reset(T target) {
    target.tv_back = null;
    target.ll_zhifubao_select = null;
    target.tv_zhifubao_zhanghao = null;
    target.tv_name = null;
    target.ll_zhifubao = null;
    target.tv_zhifubao_no = null;
    target.btn_sure = null;
    target.et_tixian_money = null;
    target.tv_canuse_money = null;
  }
}
