/*
 * Binds the account page's layout views to the fields of a Page4Fragment and clears them again.
 * inject looks up fourteen ids in the given source and stores each view in its matching field,
 * casting it where the field type is narrower than View. reset sets the same fourteen fields back
 * to null. inject needs a source that already holds the inflated layout, and reset is for when
 * those views are no longer used.
 */
package com.example.jiayoule.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class Page4Fragment$$ViewInjector<T extends com.example.jiayoule.fragment.Page4Fragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * a layout missing any of these ids stops injection at that id. castView converts the found view
   * to the field's declared type, for example Button for btn_login.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_adress, "field 'll_adress'");
    target.ll_adress = view;
    view = finder.findRequiredView(source, R.id.ll_chongzhi_record, "field 'll_chongzhi_record'");
    target.ll_chongzhi_record = view;
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting'");
    target.tv_setting = finder.castView(view, R.id.tv_setting, "field 'tv_setting'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.ll_my_information, "field 'll_my_information'");
    target.ll_my_information = view;
    view = finder.findRequiredView(source, R.id.ll_login_no, "field 'll_login_no'");
    target.ll_login_no = view;
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'iv_user_img'");
    target.iv_user_img = finder.castView(view, R.id.iv_user_img, "field 'iv_user_img'");
    view = finder.findRequiredView(source, R.id.tv_user_number, "field 'tv_user_number'");
    target.tv_user_number = finder.castView(view, R.id.tv_user_number, "field 'tv_user_number'");
    view = finder.findRequiredView(source, R.id.tv_leiji_jiaoyi, "field 'tv_leiji_jiaoyi'");
    target.tv_leiji_jiaoyi = finder.castView(view, R.id.tv_leiji_jiaoyi, "field 'tv_leiji_jiaoyi'");
    view = finder.findRequiredView(source, R.id.tv_yonghu_jiesheng, "field 'tv_yonghu_jiesheng'");
    target.tv_yonghu_jiesheng = finder.castView(view, R.id.tv_yonghu_jiesheng, "field 'tv_yonghu_jiesheng'");
    view = finder.findRequiredView(source, R.id.iv_phone_service, "field 'iv_phone_service'");
    target.iv_phone_service = finder.castView(view, R.id.iv_phone_service, "field 'iv_phone_service'");
    view = finder.findRequiredView(source, R.id.tv_user_type, "field 'tv_user_type'");
    target.tv_user_type = finder.castView(view, R.id.tv_user_type, "field 'tv_user_type'");
    view = finder.findRequiredView(source, R.id.ll_gudong_fenhong, "field 'll_gudong_fenhong'");
    target.ll_gudong_fenhong = view;
    view = finder.findRequiredView(source, R.id.tv_add_gudong, "field 'tv_add_gudong'");
    target.tv_add_gudong = finder.castView(view, R.id.tv_add_gudong, "field 'tv_add_gudong'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the target keeps no view from a
   * discarded layout. It leaves userInfo, phone and isPartner as they are.
   */
  @Override public void reset(T target) {
    target.ll_adress = null;
    target.ll_chongzhi_record = null;
    target.tv_setting = null;
    target.btn_login = null;
    target.ll_my_information = null;
    target.ll_login_no = null;
    target.iv_user_img = null;
    target.tv_user_number = null;
    target.tv_leiji_jiaoyi = null;
    target.tv_yonghu_jiesheng = null;
    target.iv_phone_service = null;
    target.tv_user_type = null;
    target.ll_gudong_fenhong = null;
    target.tv_add_gudong = null;
  }
}
