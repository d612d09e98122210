/*
 * Binds the nine view fields of the address add/edit screen to their layout views, and clears them
 * again. `inject` does a required lookup for each id through the `Finder`, passing a field
 * description for the error message, then casts the view to the field's declared type. `reset`
 * nulls the same nine fields. The activity calls `inject` after `setContentView` and `reset` from
 * `onDestroy`.
 */
package com.example.jiayoule.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class ReceiveAddressAddActivity$$ViewInjector<T extends com.example.jiayoule.ui.ReceiveAddressAddActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required, so the layout must contain every id listed here. Any id missing from
   * the layout makes injection fail instead of leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");

    view = finder.findRequiredView(source, R.id.ll_address_select, "field 'll_address_select'");
    // The field is declared as a plain `View`, so the found view is assigned without a cast.
    target.ll_address_select = view;

    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");

    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");

    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");

    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");

    view = finder.findRequiredView(source, R.id.et_youzheng_code, "field 'et_youzheng_code'");
    target.et_youzheng_code = finder.castView(view, R.id.et_youzheng_code, "field 'et_youzheng_code'");

    view = finder.findRequiredView(source, R.id.et_address_details, "field 'et_address_details'");
    target.et_address_details = finder.castView(view, R.id.et_address_details, "field 'et_address_details'");

    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Nulls exactly the fields that `inject` set, so the activity keeps no view references once its
   * screen is torn down.
   */
  @Override public void reset(T target) {

    target.iv_back = null;
    target.ll_address_select = null;
    target.tv_address = null;
    target.btn_save = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_youzheng_code = null;
    target.et_address_details = null;
    target.title = null;
  }
}
