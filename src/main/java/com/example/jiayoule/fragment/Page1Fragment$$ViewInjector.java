/*
 * Binds the view fields of Page1Fragment to views looked up in a layout source, and clears them
 * again. inject finds each id through the Finder, checks and casts it to the field's declared
 * type, and assigns it. reset nulls the same nineteen fields. inject has to run before the
 * fragment touches any of these fields. After reset they are null, so the fragment must not use
 * them.
 */
package com.example.jiayoule.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;
import com.example.jiayoule.weight.ScrollGridView;

/**
 * The bound T extends Page1Fragment lets one injector serve the fragment or a subclass. It can
 * write the package-private fields directly because it is in the same package.
 */
public class Page1Fragment$$ViewInjector<T extends Page1Fragment> implements ButterKnife.Injector<T> {
  /**
   * The source is whatever object was handed to ButterKnife.inject; Page1Fragment passes its
   * inflated root view. The quoted text after each id names the field in the failure message when
   * a lookup or cast fails.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed until its field is
    // assigned.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the source, so
    // a layout missing any of these ids fails here rather than later with a null field.
    view = (View) finder.findRequiredView(source, R.id.gv_zhekou, "field 'gv_zhekou'");
    // castView checks the found view against ScrollGridView before assigning, so a layout that
    // uses a different widget type for this id fails at injection time.
    target.gv_zhekou = (ScrollGridView) finder.castView(view, R.id.gv_zhekou, "field 'gv_zhekou'");
    view = (View) finder.findRequiredView(source, R.id.ivb_chongzhi_list, "field 'ivb_chongzhi_list'");
    target.ivb_chongzhi_list = (ImageButton) finder.castView(view, R.id.ivb_chongzhi_list, "field 'ivb_chongzhi_list'");
    view = (View) finder.findRequiredView(source, R.id.btn_shihua, "field 'btn_shihua'");
    target.btn_shihua = (Button) finder.castView(view, R.id.btn_shihua, "field 'btn_shihua'");
    view = (View) finder.findRequiredView(source, R.id.btn_shiyou, "field 'btn_shiyou'");
    target.btn_shiyou = (Button) finder.castView(view, R.id.btn_shiyou, "field 'btn_shiyou'");
    view = (View) finder.findRequiredView(source, R.id.button_jump, "field 'button_jump'");
    target.button_jump = (Button) finder.castView(view, R.id.button_jump, "field 'button_jump'");
    view = (View) finder.findRequiredView(source, R.id.tv_leiji_jiaoyi, "field 'tv_leiji_jiaoyi'");
    target.tv_leiji_jiaoyi = (TextView) finder.castView(view, R.id.tv_leiji_jiaoyi, "field 'tv_leiji_jiaoyi'");
    view = (View) finder.findRequiredView(source, R.id.tv_yonghu_jiesheng, "field 'tv_yonghu_jiesheng'");
    target.tv_yonghu_jiesheng = (TextView) finder.castView(view, R.id.tv_yonghu_jiesheng, "field 'tv_yonghu_jiesheng'");
    view = (View) finder.findRequiredView(source, R.id.tv_money_month, "field 'tv_money_month'");
    target.tv_money_month = (TextView) finder.castView(view, R.id.tv_money_month, "field 'tv_money_month'");
    view = (View) finder.findRequiredView(source, R.id.tv_mingxi1, "field 'tv_mingxi1'");
    target.tv_mingxi1 = (TextView) finder.castView(view, R.id.tv_mingxi1, "field 'tv_mingxi1'");
    view = (View) finder.findRequiredView(source, R.id.tv_mingxi2, "field 'tv_mingxi2'");
    target.tv_mingxi2 = (TextView) finder.castView(view, R.id.tv_mingxi2, "field 'tv_mingxi2'");
    view = (View) finder.findRequiredView(source, R.id.tv_chongzhi_mingxi, "field 'tv_chongzhi_mingxi'");
    target.tv_chongzhi_mingxi = (TextView) finder.castView(view, R.id.tv_chongzhi_mingxi, "field 'tv_chongzhi_mingxi'");
    view = (View) finder.findRequiredView(source, R.id.tv_dibu_mingxi, "field 'tv_dibu_mingxi'");
    target.tv_dibu_mingxi = (TextView) finder.castView(view, R.id.tv_dibu_mingxi, "field 'tv_dibu_mingxi'");
    view = (View) finder.findRequiredView(source, R.id.tv_problem0, "field 'tv_problem0'");
    target.tv_problem0 = (TextView) finder.castView(view, R.id.tv_problem0, "field 'tv_problem0'");
    view = (View) finder.findRequiredView(source, R.id.tv_problem1, "field 'tv_problem1'");
    target.tv_problem1 = (TextView) finder.castView(view, R.id.tv_problem1, "field 'tv_problem1'");
    view = (View) finder.findRequiredView(source, R.id.tv_problem2, "field 'tv_problem2'");
    target.tv_problem2 = (TextView) finder.castView(view, R.id.tv_problem2, "field 'tv_problem2'");
    view = (View) finder.findRequiredView(source, R.id.tv_problem3, "field 'tv_problem3'");
    target.tv_problem3 = (TextView) finder.castView(view, R.id.tv_problem3, "field 'tv_problem3'");
    view = (View) finder.findRequiredView(source, R.id.tv_problem4, "field 'tv_problem4'");
    target.tv_problem4 = (TextView) finder.castView(view, R.id.tv_problem4, "field 'tv_problem4'");
    view = (View) finder.findRequiredView(source, R.id.iv_app_share, "field 'iv_app_share'");
    target.iv_app_share = (ImageButton) finder.castView(view, R.id.iv_app_share, "field 'iv_app_share'");
    // The field is declared as a plain View, so no cast is needed and any widget type with this id
    // is accepted.
    view = (View) finder.findRequiredView(source, R.id.ll_chongzhi_mingxi, "field 'll_chongzhi_mingxi'");
    target.ll_chongzhi_mingxi = view;
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order, so the target no longer
   * holds references to the layout's views.
   */
  public void reset(T target) {
    target.gv_zhekou = null;
    target.ivb_chongzhi_list = null;
    target.btn_shihua = null;
    target.btn_shiyou = null;
    target.button_jump = null;
    target.tv_leiji_jiaoyi = null;
    target.tv_yonghu_jiesheng = null;
    target.tv_money_month = null;
    target.tv_mingxi1 = null;
    target.tv_mingxi2 = null;
    target.tv_chongzhi_mingxi = null;
    target.tv_dibu_mingxi = null;
    target.tv_problem0 = null;
    target.tv_problem1 = null;
    target.tv_problem2 = null;
    target.tv_problem3 = null;
    target.tv_problem4 = null;
    target.iv_app_share = null;
    target.ll_chongzhi_mingxi = null;
  }
}
